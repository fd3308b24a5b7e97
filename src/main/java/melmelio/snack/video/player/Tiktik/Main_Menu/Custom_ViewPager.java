/*
 * Lets the pager's touch handling be switched off at run time through setPagingEnabled.
 */
package melmelio.snack.video.player.Tiktik.Main_Menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off; pages then change only through its tabs.
 */
public class Custom_ViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public Custom_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With paging off, both touch methods return false without calling the ViewPager versions,
        // so swipes neither move pages nor are taken from the child views.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
