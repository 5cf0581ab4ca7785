/*
 * Callback for a tap on a list row, given the clicked view and its adapter position.
 */
package com.dormenix.agentapp.base;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
