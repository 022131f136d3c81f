/*
 * Shows a row of ten overlapping white cards, each a little larger than the one before.
 * setFilePath clears the row and either decodes a default resource image at once, or decodes the
 * files of the given directory on a new thread and posts back through APP's handler to build the
 * cards. A result is dropped if a later call has replaced the bitmap list in the meantime.
 * addImageView pads a short list to ten by random repeats, then sizes and overlaps the cards.
 * isFileImg reports whether the cards came from files.
 */
package com.zy.remote_guardian_parents.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.plw.commonlibrary.utils.DensityUtils;
import com.zy.remote_guardian_parents.APP;
import com.zy.remote_guardian_parents.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FoldingLayout extends LinearLayout {

    private List<Bitmap> bitmaps = new ArrayList<>();

    private float DEFAULT_SCALE = 0.75f;
    private float imgPadding = 0.3f;
    private float imgScale = 1f;
    private float currentScale = DEFAULT_SCALE;

    private int width = 0;// 屏幕宽度
    private int margin = 0;// view左间距
    private boolean isFileImg = false;
    private String filePath;


    public FoldingLayout (Context context) {
        this (context , null);
    }

    public FoldingLayout (Context context , AttributeSet attrs) {
        this (context , attrs , 0);
        // Only this constructor and the one-argument one reach these lines; a call straight to the
        // three-argument constructor leaves width and margin at 0.
        width = context.getResources ().getDisplayMetrics ().widthPixels - DensityUtils.dip2px (60);//总的屏幕-左右内边距-左右外边距
        // Example: 1080 px screen at density 3 gives width 1080 - 180 = 900, so margin = (900 -
        // 480) / 8.5 = 49.4, truncated to 49 px.
        margin = (int) (((width - 480) / 8.5f));//相邻图片错开的宽度
    }

    public FoldingLayout (Context context , AttributeSet attrs , int defStyleAttr) {
        super (context , attrs , defStyleAttr);
        setGravity (Gravity.CENTER);
    }

    @Override
    protected void onSizeChanged (int w , int h , int oldw , int oldh) {
        super.onSizeChanged (w , h , oldw , oldh);
    }

    public void setFilePath (String filePath) {
        removeAllViews ();
        // A fresh list, so a decoding thread of an earlier call keeps filling its own one.
        bitmaps = new ArrayList<> ();
        // Reset so every new row starts its first card at 0.75; addImageView raises the scale by
        // 0.03 per card.
        currentScale = DEFAULT_SCALE;
        // A null or empty path shows the default image, padded to ten copies by addImageView.
        if (TextUtils.isEmpty (filePath)) {
            isFileImg = false;
            Bitmap bitmap = BitmapFactory.decodeResource (getResources () , R.mipmap.defalut_shots_sreen);
            bitmaps.add (bitmap);
            addImageView ();
            return;
        }
        this.filePath = filePath;
        File file = new File (filePath);
        if (!TextUtils.isEmpty (filePath) && file.exists ()) {
            // Files are decoded on a worker thread, and only the first ten entries in listFiles
            // order are read; a file that does not decode as an image is skipped.
            File[] files = file.listFiles ();
            // Captured so the worker writes only into the list of this call, and the posted check
            // can tell whether it is still current.
            List<Bitmap> decoded = bitmaps;
            new Thread (() -> {
                for (int j = 0; j < files.length && j < 10; j++) {
                    Bitmap bitmap = BitmapFactory.decodeFile (files[j].getAbsolutePath ());
                    if (bitmap != null) {
                        decoded.add (bitmap);
                    }
                }
                // Views are added through APP's handler, not on the decoding thread, and only if
                // no later call has replaced the list since.
                APP.getHandler ().post (() -> {
                    if (decoded != bitmaps) {
                        return;
                    }
                    // No file decoded: fall back to the default image, so the row is never left
                    // empty.
                    if (bitmaps.size () == 0) {
                        isFileImg = false;
                        Bitmap bitmap = BitmapFactory.decodeResource (getResources () , R.mipmap.defalut_shots_sreen);
                        bitmaps.add (bitmap);
                    } else {
                        isFileImg = true;
                    }
                    addImageView ();
                });
            }).start ();
        } else {
            isFileImg = false;
            Bitmap bitmap = BitmapFactory.decodeResource (getResources () , R.mipmap.defalut_shots_sreen);
            bitmaps.add (bitmap);
            addImageView ();
        }
    }

    //添加imageView....
    private void addImageView () {
        // Picks go into a separate list so they come only from the originals. Example: 3 bitmaps
        // give count 7, each a random one of those 3, for 10 in all.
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
            // The card size is 0.8 of the bitmap times currentScale: card 0 gets 0.8 × 0.75 = 0.6,
            // card 9 gets 0.8 × 1.02 = 0.816. A 500 px wide bitmap makes card 0 300 px wide.
            int w = (int) (bitmap.getWidth () * 0.8f);
            int h = (int) (bitmap.getHeight () * 0.8f);
            LinearLayout linearLayout = new LinearLayout (getContext ());
            linearLayout.setElevation (9);
            linearLayout.setBackgroundColor (Color.WHITE);
            linearLayout.setGravity (Gravity.CENTER);
            int w1 = (int) (w * currentScale);
            int h1 = (int) (h * currentScale);
            // The extra 6 dp around the centered image shows as a 3 dp white frame.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams (w1 + DensityUtils.dip2px (6) , h1 + DensityUtils.dip2px (6));
            if (i != 0) {
                // In this horizontal layout the card's right edge lands at the previous card's
                // right edge + margin + 6 dp, so each larger card covers most of the one before it
                // and leaves a margin-wide strip visible.
                layoutParams.leftMargin = -(w1 - margin);
            }
            // Later, larger cards are drawn above earlier ones.
            linearLayout.setTranslationZ (i);
            if (i == bitmaps.size () - 1) {
                // The last card is the largest; its 12 px top and bottom margins add to the height
                // the row needs.
                layoutParams.topMargin = 12;
                layoutParams.bottomMargin = 12;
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

    /**
     * True only after at least one file from the directory decoded; false for the default image.
     */
    public boolean isFileImg () {
        return isFileImg;
    }
}
