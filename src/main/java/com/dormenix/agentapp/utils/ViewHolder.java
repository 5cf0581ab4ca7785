/*
 * Caches child view lookups in a SparseArray stored as the parent's tag, so repeated gets skip
 * findViewById; the parent's tag must not hold anything else.
 */
package com.dormenix.agentapp.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public static <T extends View> T get(View v, int id) {
        SparseArray<View> holder = (SparseArray<View>) v.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            v.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = v.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }

    public static <T extends View> T getWithoutTag(View v, int id) {
        return v.findViewById(id);
    }
}
