/*
 * Groups attribute resource ids into int arrays per widget kind, in the style of Android styleable
 * arrays. When an array is passed to obtainStyledAttributes, each value is read back by its
 * position, so reordering or inserting ids changes the indices.
 */
package com.renvozo.resources;

public final class ResourceIds {
    public static final class Styleable {
        public static final int[] bannerAttrs = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
                2130771974, 2130771975, 2130771976, 2130771977};
        public static final int[] buttonAttrs = {2130771978};
        public static final int[] dialogAttrs = {2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984};
        public static final int[] sliderAttrs = {2130771985, 2130771986, 2130771987, 2130771988};
        public static final int[] spinnerAttrs = {2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994,
                2130771995};
        public static final int[] tabAttrs = {2130771996, 2130771997, 2130771998, 2130771999};
        public static final int[] toolbarAttrs = {2130772000, 2130772001};
    }
}
