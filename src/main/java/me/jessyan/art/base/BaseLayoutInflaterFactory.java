/*
 * Supplies a replacement only for views whose tag name is exactly "EditText"; every other name
 * returns null, so the calling inflater falls back to its own creation.
 */
package me.jessyan.art.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class BaseLayoutInflaterFactory implements LayoutInflater.Factory {

    /**
     * 创建 EditText 时拦截键盘 enter 事件
     * @param name
     * @param context
     * @param attrs
     * @return
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        switch (name) {
            case "EditText":
                EditText editText = new EditText(context, attrs);
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Returns true, consuming the action, only when it comes from an Enter key
                        // event; IME action buttons deliver a null event and keep their default
                        // handling.
                        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                    }
                });
                return editText;
            default:
                return null;
        }
    }
}
