/*
 * Renders simple HTML in a TextView and fills in img tags asynchronously. setRichText first shows
 * the text without an image getter; if the text contains <img, it parses again with a getter that
 * returns a text-size placeholder for each image and starts a Glide load. When a load finishes,
 * the placeholder takes the image's bounds and drawable, and the text is set again so it is laid
 * out anew. richText holds the latest text, so late loads for older text are dropped.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 显示简单html（font颜色、img图片）的TextView，img 通过 Glide 异步加载后重新排版
 */
public class RichTextView extends AppCompatTextView {
    private String richText;

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRichText(String text) {
        this.richText = text;
        // This first pass shows the text at once; the second pass runs only when an img tag is
        // present.
        setText(fromHtml(text, null));
        if (text != null && text.contains("<img")) {
            setText(fromHtml(text, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    final UrlDrawable urlDrawable = new UrlDrawable();
                    final int size = (int) getTextSize();
                    urlDrawable.setBounds(0, 0, size, size);
                    // Captures the text this load belongs to; onResourceReady compares it to
                    // richText with equals, so setting identical text again still accepts the
                    // load.
                    final String current = richText;
                    Glide.with(getContext()).load(source).into(new SimpleTarget<Drawable>(size, size) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // A later setRichText call makes this image stale.
                            if (current == null || !current.equals(richText)) {
                                return;
                            }
                            int height = size;
                            // Scales the image to the text size in height while keeping its aspect
                            // ratio: a 200x100 image at text size 42 becomes 84x42; when the
                            // intrinsic height is unknown it falls back to a square.
                            int width = resource.getIntrinsicHeight() > 0 ? resource.getIntrinsicWidth() * height / resource.getIntrinsicHeight() : size;
                            resource.setBounds(0, 0, width, height);
                            urlDrawable.setBounds(0, 0, width, height);
                            urlDrawable.drawable = resource;
                            // Setting the same text again forces a new layout, so the line makes
                            // room for the placeholder's new bounds.
                            setText(getText());
                        }
                    });
                    return urlDrawable;
                }
            }));
        }
    }

    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String text, Html.ImageGetter imageGetter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Null text becomes an empty string; FROM_HTML_MODE_LEGACY on N and later gives the
            // same block spacing as the older overload.
            return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        }
        return Html.fromHtml(text == null ? "" : text, imageGetter, null);
    }

    /**
     * Stands in for an img until its image arrives: it draws nothing while drawable is null, then
     * hands drawing to the loaded drawable, whose bounds were set to match.
     */
    private static class UrlDrawable extends android.graphics.drawable.BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(android.graphics.Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
