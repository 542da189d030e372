package com.brinenor.aenterprise.ui.expandablelist;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator for expanding and collapsing package rows.
 */
public class TreeItemAnimator extends DefaultItemAnimator {
}
