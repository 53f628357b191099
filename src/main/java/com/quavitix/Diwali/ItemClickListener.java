/*
 * Receives the position of the item that was clicked.
 */
package com.quavitix.Diwali;

public interface ItemClickListener {
    void onItemClick(int position);
}
