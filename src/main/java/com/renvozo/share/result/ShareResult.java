package com.renvozo.share.result;

/**
 * Result type of a finished share; the share callbacks carry no data of it.
 */
public final class ShareResult {
}
