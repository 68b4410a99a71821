/*
 * Distinguishes ads that grant a reward from those that do not.
 */
package vast.core;

public enum AdType {
    NonRewarded,
    Rewarded
}
