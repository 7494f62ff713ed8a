// Stand-in for addapp pickers (not served): working replacement — hears the item chosen in a SinglePicker.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {

    void onItemPicked(int index, T item);
}
