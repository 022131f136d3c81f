/*
 * Title bar view plus static helpers that find it in a page's view tree by the library's fixed
 * view ids. The constructor inflates the bar's layout into itself and applies a default background
 * and the android:text title. The helpers start from an Activity's decor view or a given root and
 * treat the title view's direct parent as the bar. From there they change padding, title, color or
 * icons. findViewById returns the first match, so with several bars in one tree only the first one
 * is changed.
 */
package com.plw.commonlibrary.view.weigit;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.plw.commonlibrary.R;

/**
 * 页面顶部标题栏：返回、标题、右侧两个图标。布局中放一个即可：
 * <pre>
 * &lt;com.plw.commonlibrary.view.weigit.ActionBar
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content"
 *     android:text="标题" /&gt;
 * </pre>
 * 静态方法按库自己的 id 在 Activity（或 Fragment 根布局）里找到它；找不到时什么都不做。
 * 颜色参数是 color 资源 id，图标参数是 drawable/mipmap 资源 id。
 */
public class ActionBar extends RelativeLayout {

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this layout.
        LayoutInflater.from(context).inflate(R.layout.common_action_bar, this, true);
        // Applied only when XML set no background, so android:background takes precedence.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.common_bar_bg));
        }
        // 布局里 android:text 作为默认标题
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // getText gives null when android:text is absent, and the layout's own title text is then
        // left as it is.
        CharSequence title = a.getText(0);
        a.recycle();
        if (title != null) {
            ((TextView) findViewById(R.id.common_action_bar_title)).setText(title);
        }
    }

    /**
     * 顶部留出状态栏高度（px），标题栏背景延伸到状态栏下
     */
    public static void setPaddingTop(Activity activity, int paddingTop) {
        setPaddingTop(root(activity), paddingTop);
    }

    public static void setPaddingTop(View root, int paddingTop) {
        View bar = bar(root);
        if (bar != null) {
            // Only the top padding changes; the other paddings are kept.
            bar.setPadding(bar.getPaddingLeft(), paddingTop, bar.getPaddingRight(), bar.getPaddingBottom());
        }
    }

    public static void setTitle(Activity activity, String title) {
        setTitle(root(activity), title);
    }

    public static void setTitle(Activity activity, int titleColor, String title) {
        TextView tvTitle = root(activity).findViewById(R.id.common_action_bar_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
            // getColor throws Resources.NotFoundException if titleColor is not a color resource
            // id.
            tvTitle.setTextColor(ContextCompat.getColor(activity, titleColor));
        }
    }

    public static void setTitle(View root, String title) {
        TextView tvTitle = root.findViewById(R.id.common_action_bar_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 显示默认（深色）返回图标
     */
    public static void setBackIcon(Activity activity, OnClickListener listener) {
        setIcon(root(activity), R.id.common_action_bar_back, R.drawable.common_ic_back, listener);
    }

    public static void setBackIcon(Activity activity, int icon, OnClickListener listener) {
        setIcon(root(activity), R.id.common_action_bar_back, icon, listener);
    }

    public static void setBarColor(Activity activity, int color) {
        setBarColor(root(activity), color);
    }

    public static void setBarColor(View root, int color) {
        View bar = bar(root);
        if (bar != null) {
            // Replaces the default background set in the constructor.
            bar.setBackgroundColor(ContextCompat.getColor(bar.getContext(), color));
        }
    }

    public static void setRightIcon(Activity activity, int icon, OnClickListener listener) {
        setIcon(root(activity), R.id.common_action_bar_right, icon, listener);
    }

    public static void setRightIcon(View root, int icon, OnClickListener listener) {
        setIcon(root, R.id.common_action_bar_right, icon, listener);
    }

    public static void setRightIcon2(View root, int icon, OnClickListener listener) {
        setIcon(root, R.id.common_action_bar_right2, icon, listener);
    }

    private static View root(Activity activity) {
        // The decor view covers the whole window, so the Activity helpers also reach bars inside
        // attached fragments' views.
        return activity.getWindow().getDecorView();
    }

    private static View bar(View root) {
        View title = root.findViewById(R.id.common_action_bar_title);
        // Without a title view this returns null, and the bar-based helpers then do nothing.
        return title == null ? null : (View) title.getParent();
    }

    private static void setIcon(View root, int id, int icon, OnClickListener listener) {
        ImageView imageView = root.findViewById(id);
        if (imageView != null) {
            imageView.setImageResource(icon);
            // A null listener leaves the icon with no click action.
            imageView.setOnClickListener(listener);
            // Made visible on every call; nothing here hides it again.
            imageView.setVisibility(VISIBLE);
        }
    }
}
