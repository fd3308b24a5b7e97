package encoding;

/**
 * One row of modules of a Grid.
 */
public final class Block {
	public final byte[] row;

	public Block(int width) {
		row = new byte[width];
	}
}
