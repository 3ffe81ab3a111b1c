package lc.lcsdk.lc.v1;

import lc.lcsdk.lc.v2.LcAdsV2;

/**
 * The house ad under its old name.
 */
public class LcAds extends LcAdsV2 {
}
