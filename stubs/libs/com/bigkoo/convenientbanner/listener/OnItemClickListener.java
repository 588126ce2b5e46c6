/*
 * Stand-in for ConvenientBanner's page tap listener (com.bigkoo.convenientbanner.listener.OnItemClickListener):
 * position is the tapped page's index in the data list.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
