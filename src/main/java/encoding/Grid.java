/*
 * Stores rows as Block objects and scales them into a byte matrix: expand repeats each row yScale
 * times and each byte xScale times, filling rows bottom-up.
 */
package encoding;

public final class Grid {

	public final Block[] blocks;
	public final int width;
	public final int height;

	public int index;

	public byte[][] expand(int xScale, int yScale) {
		byte[][] ret = new byte[height * yScale][width * xScale];
		for (int i = 0, h = height * yScale; i < h; i++) {
			Block srcRow = blocks[i / yScale];
			byte[] dstRow = new byte[srcRow.row.length * xScale];
			int dstWidth = dstRow.length;
			for (int j = 0; j < dstWidth; j++) {
				dstRow[j] = srcRow.row[j / xScale];
			}
			ret[h - i - 1] = dstRow;
		}
		return ret;
	}

	public Grid(int blockHeight, int dimension) {
		blocks = new Block[blockHeight];
		for (int i = 0, len = blocks.length; i < len; i++) {
			blocks[i] = new Block((dimension + 4) * 17 + 1);
		}
		width = dimension * 17;
		height = blockHeight;
		// Starts at -1, so index must be advanced before getCurrentBlock is first called.
		index = -1;
	}

	public Block getCurrentBlock() {
		return blocks[index];
	}

}
