/*
 * Tints a surface color with a theme overlay color whose strength grows with elevation. The
 * constructor reads the enable flag, overlay, accent and surface colors and the display density
 * once from the context's theme. compositeOverlay then checks that the background matches the
 * surface color, derives an alpha fraction from elevation and density, and blends. It may layer
 * the accent on top, and it restores the background's original alpha.
 */
package material.overlay;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import in.ralmerio.ereader.R;

import v4.AttributeResolver;

public final class ElevationOverlayProvider {
  /**
   * Math.round(5.1000000000000005) yields 5, the fixed 0–255 alpha at which the accent color is
   * layered over the blend.
   */
  public static final int MAX_OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);

  public final boolean overlayEnabled;
  public final int overlayColor;
  public final int accentColor;
  public final int surfaceColor;
  public final float density;

  public ElevationOverlayProvider(@NonNull Context context) {
    boolean elevationOverlayEnabled = AttributeResolver.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
    int elevationOverlayColor = colors.ColorHelper.resolveColor(R.attr.elevationOverlayColor, context, 0);
    int elevationOverlayAccentColor = colors.ColorHelper.resolveColor(R.attr.elevationOverlayAccentColor, context, 0);
    int colorSurface = colors.ColorHelper.resolveColor(R.attr.colorSurface, context, 0);
    float displayDensity = context.getResources().getDisplayMetrics().density;

    this.overlayEnabled = elevationOverlayEnabled;
    this.overlayColor = elevationOverlayColor;
    this.accentColor = elevationOverlayAccentColor;
    this.surfaceColor = colorSurface;
    this.density = displayDensity;
  }

  /**
   * Composites the overlay color (and accent color) with the given {@code backgroundColor} based on
   * the given {@code elevation}.
   *
   * <p>If overlays are disabled or {@code backgroundColor} is not {@code surfaceColor}, this
   * function returns the provided {@code backgroundColor}.
   */
  @ColorInt
  public final int compositeOverlay(float elevation, @ColorInt int backgroundColor) {
    // Only the background's alpha is forced to opaque before comparing, so a translucent
    // background matches only when surfaceColor itself is fully opaque.
    if (!overlayEnabled
        || ColorUtils.setAlphaComponent(backgroundColor, 255) != surfaceColor) {
      return backgroundColor;
    }

    float overlayAlphaFraction = getOverlayAlphaFraction(elevation);
    // The original alpha is saved because blending works on the opaque background, and the result
    // is made translucent again at the end.
    int colorAlpha = Color.alpha(backgroundColor);
    int compositeColor = colors.ColorHelper.blend(overlayAlphaFraction,
                                                        ColorUtils.setAlphaComponent(backgroundColor, 255),
                                                        overlayColor);

    // The accent is layered only when some overlay applies (positive elevation and density); an
    // accent of Color.TRANSPARENT skips this step.
    if (overlayAlphaFraction > 0.0 && accentColor != Color.TRANSPARENT) {
      compositeColor =
        ColorUtils.compositeColors(
          ColorUtils.setAlphaComponent(accentColor, MAX_OVERLAY_ALPHA),
          compositeColor);
    }

    return ColorUtils.setAlphaComponent(compositeColor, colorAlpha);
  }

  private float getOverlayAlphaFraction(float elevation) {
    float alphaFraction;
    // Zero or negative elevation, or a non-positive density, gives no overlay; this also keeps
    // log1p and the division away from invalid input.
    if (density <= 0 || elevation <= 0) {
      alphaFraction = 0;
    } else {
      // Example: elevation 4 at density 2 gives log1p(2) ≈ 1.099, times 4.5 ≈ 4.94, plus 2 ≈ 6.94,
      // so the fraction is about 0.069. Any positive elevation yields just over 0.02.
      float dpAlphaMultiplier = 4.5f * (float) Math.log1p(elevation / density) + 2f;
      alphaFraction = dpAlphaMultiplier / 100f;
    }
    // The cap matters only for very large elevation-to-density ratios, where 4.5·log1p(x)+2
    // exceeds 100.
    return Math.min(alphaFraction, 1f);
  }
}
