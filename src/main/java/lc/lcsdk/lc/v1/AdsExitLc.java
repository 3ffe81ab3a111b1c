package lc.lcsdk.lc.v1;

import lc.lcsdk.lc.v2.AdsExitLcV2;

/**
 * The exit house ad under its old name.
 */
public class AdsExitLc extends AdsExitLcV2 {
}
