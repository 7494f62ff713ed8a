// Stand-in for SpinKit (not served): working replacement — makes the drawable for a spinner style.
package com.github.ybq.android.spinkit;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpriteFactory {

    public static Sprite create(Style style) {
        return new Sprite();
    }
}
