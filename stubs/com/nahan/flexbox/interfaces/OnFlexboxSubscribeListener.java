// Stand-in for nahan flexbox tags (not served): working replacement — told the selected items whenever the selection changes.
package com.nahan.flexbox.interfaces;

import java.util.List;

public interface OnFlexboxSubscribeListener<T> {
    void onSubscribe(List<T> selectedItem);
}
