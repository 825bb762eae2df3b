package com.talritia.ggg.view;

/**
 * Kept by Game3Activity, which reads nothing from it: the table is drawn by the activity's own
 * views.
 */
public class TableView {
}
