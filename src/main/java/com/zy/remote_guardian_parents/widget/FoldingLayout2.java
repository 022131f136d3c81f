/*
 * Builds a stack of cards from up to ten decoded images of a directory inside a RelativeLayout,
 * each card vertically centered and shifted right by margin per index. setFilePath clears the
 * views, decodes files on a new thread, and posts addImageView through APP's handler only while
 * its bitmap list is still the current one. Nothing is shown for a path that does not exist, and
 * there is no default image. Card sizes come from bitmap size times a scale that grows by 0.03 per
 * card, and later cards are drawn over earlier ones by child order.
 */
package com.zy.remote_guardian_parents.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.plw.commonlibrary.utils.DensityUtils;
import com.zy.remote_guardian_parents.APP;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FoldingLayout2 extends RelativeLayout {

    private List<Bitmap> bitmaps = new ArrayList<>();

    private float DEFAULT_SCALE = 0.75f;
    private float imgPadding = 0.3f;
    private float imgScale = 1f;
    private float currentScale = DEFAULT_SCALE;

    private int width = 0;// 屏幕宽度
    private int margin = 0;// view左间距
    private String filePath;


    public FoldingLayout2 (Context context) {
        this (context , null);
    }

    public FoldingLayout2 (Context context , AttributeSet attrs) {
        this (context , attrs , 0);
    }

    public FoldingLayout2 (Context context , AttributeSet attrs , int defStyleAttr) {
        super (context , attrs , defStyleAttr);
        // Set in the three-argument constructor, which every constructor reaches. Example: width
        // 900 px gives margin (900 - 480) / 8.5 = 49 px.
        width = context.getResources ().getDisplayMetrics ().widthPixels - DensityUtils.dip2px (60);//总的屏幕-左右内边距-左右外边距
        margin = (int) (((width - 480) / 8.5f));//相邻图片错开的宽度
    }

    public void setFilePath (String filePath) {
        removeAllViews ();
        // A fresh list, so a decoding thread of an earlier call keeps filling its own one.
        bitmaps = new ArrayList<> ();
        // Reset so each new stack starts at 0.75.
        currentScale = DEFAULT_SCALE;
        // A null path throws NullPointerException from the File constructor; a path that does not
        // exist leaves the layout with no cards.
        this.filePath = filePath;
        File file = new File (filePath);
        if (file.exists ()) {
            File[] files = file.listFiles ();
            // Decoding runs off the caller's thread, and at most the first ten listed files are
            // read; a file that does not decode as an image is skipped.
            List<Bitmap> decoded = bitmaps;
            new Thread (() -> {
                for (int j = 0; j < files.length && j < 10; j++) {
                    Bitmap bitmap = BitmapFactory.decodeFile (files[j].getAbsolutePath ());
                    if (bitmap != null) {
                        decoded.add (bitmap);
                    }
                }
                // Only the newest call's cards are added.
                APP.getHandler ().post (() -> {
                    if (decoded == bitmaps) {
                        addImageView ();
                    }
                });
            }).start ();

        }
    }

    //添加imageView....
    private void addImageView () {
        // With no decoded files the padding is skipped and the loop below adds no cards. Example:
        // 4 bitmaps gain 6 random repeats of those 4.
        if (bitmaps.size () > 0 && bitmaps.size () < 10) {
            Random random = new Random ();
            int count = 10 - bitmaps.size ();
            List<Bitmap> list = new ArrayList<> ();
            for (int i = 0; i < count; i++) {
                list.add (bitmaps.get (random.nextInt (bitmaps.size ())));
            }
            bitmaps.addAll (list);
        }
        for (int i = 0; i < bitmaps.size (); i++) {
            Bitmap bitmap = bitmaps.get (i);
            LinearLayout linearLayout = new LinearLayout (getContext ());
            linearLayout.setElevation (9);
            linearLayout.setBackgroundColor (Color.WHITE);
            linearLayout.setGravity (Gravity.CENTER);
            // Card i is scaled by 0.75 + 0.03 × i, so card 0 of a 400 px bitmap is 300 px wide and
            // card 9 is 408 px.
            int w1 = (int) (bitmap.getWidth () * currentScale);
            int h1 = (int) (bitmap.getHeight () * currentScale);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (w1 + DensityUtils.dip2px (6) , h1 + DensityUtils.dip2px (6));
            layoutParams.addRule (CENTER_VERTICAL);
            // With margin 49, card 3 starts 147 px from the left edge.
            layoutParams.leftMargin = margin * i;
            if (i == bitmaps.size () - 1) {
                // The last card is the largest; its 10 px margins add to the height the layout
                // needs.
                layoutParams.topMargin = 10;
                layoutParams.bottomMargin = 10;
            }
            linearLayout.setLayoutParams (layoutParams);
            ImageView imageView = new ImageView (getContext ());
            imageView.setLayoutParams (new LinearLayout.LayoutParams (w1 , h1));
            imageView.setImageBitmap (bitmap);
            currentScale += 0.03f;
            linearLayout.addView (imageView);
            addView (linearLayout);
        }
    }

    public String getFilePath () {
        return filePath;
    }
}
