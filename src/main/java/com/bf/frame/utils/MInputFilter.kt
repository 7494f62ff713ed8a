/*
 * Replaces an EditText's filters with one that drops single typed spaces.
 */
package com.bf.frame.utils

import android.text.InputFilter
import android.widget.EditText

object MInputFilter {
    /**
     * EditText禁止输入空格
     * */
    fun setEditTextInhibitInputSpace(editText: EditText) {
        // Returning null keeps any other source unchanged, even longer text that contains spaces.
        val filter1: InputFilter = InputFilter { source, _, _, _, _, _ ->
            if (source == " ") "" else null
        }
        editText.filters = arrayOf(filter1)
    }

}
