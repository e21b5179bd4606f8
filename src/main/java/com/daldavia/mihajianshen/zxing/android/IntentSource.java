package com.daldavia.mihajianshen.zxing.android;

/**
 * The source from which a barcode image came. Not all sources correspond to <code>Intent</code>s.
 */
public enum IntentSource {
    /**
     * NONE covers barcodes that did not come through any listed source.
     */
    NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
}
