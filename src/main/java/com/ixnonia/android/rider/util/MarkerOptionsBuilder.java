/*
 * Fluent builder for Google Maps MarkerOptions whose icon is drawn from an Android view. The
 * setters store sizing, colour, type and position and return the builder for chaining. build then
 * creates a pill or dot view from the fields that type uses, renders it through toDescriptor, and
 * returns options centred on the position. Fields that were never set keep their zero defaults,
 * and position stays null until setPosition is called.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerOptionsBuilder {
  public static final int TYPE_DOT = 0;

  public static final int TYPE_PILL = 1;

  private int cornerRadius;

  private int iconColor;

  private int iconPadding;

  private int iconSize;

  /**
   * Selects the icon: TYPE_DOT (0, which is also the value when unset) or TYPE_PILL (1). Any other
   * value gets the default map pin.
   */
  private int markerType;

  private LatLng position;

  private int sizeHeight;

  private int sizeWidth;

  private int textSize;

  private Context context;

  public MarkerOptionsBuilder(Context context) {
    this.context = context;
  }

  public MarkerOptions build() {
    BitmapDescriptor icon;
    // Pill markers use padding, icon size, text size and colour, while dot markers use corner
    // radius, height and width. Fields that belong to the other type are ignored.
    switch (markerType) {
      case TYPE_PILL:
        markers.PillMarkerView pillView = createPillView(context, iconPadding, iconSize, textSize, iconColor);
        icon = toDescriptor(pillView);
        break;
      case TYPE_DOT:
        markers.DotMarkerView dotView = createDotView(context, cornerRadius, sizeHeight,
            sizeWidth);
        icon = toDescriptor(dotView);
        break;
      default:
        icon = BitmapDescriptorFactory.defaultMarker();
    }

    // When the view yields no drawing-cache bitmap, toDescriptor returns null, and build passes
    // that null on instead of returning options without an icon.
    if (icon == null) {
      return null;
    }

    // An anchor of 0.5, 0.5 puts the icon's centre on the position rather than its bottom edge.
    MarkerOptions markerOptions = new MarkerOptions()
        .icon(icon)
        .position(position)
        .anchor(0.5f, 0.5f);
    return markerOptions;
  }

  public MarkerOptionsBuilder setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
    return this;
  }

  public MarkerOptionsBuilder setHeight(int height) {
    sizeHeight = height;
    return this;
  }

  public markers.PillMarkerView createPillView(Context context, int padding, int iconSize, int textSize,
      int iconColor) {
    return new markers.PillMarkerView(context, padding, iconSize, textSize,
        iconColor);
  }

  public markers.DotMarkerView createDotView(Context context, int cornerRadius, int heightPx, int widthPx) {
    return new markers.DotMarkerView(context, cornerRadius, heightPx, widthPx);
  }

  public BitmapDescriptor toDescriptor(View view) {
    // A size-0 UNSPECIFIED spec lets the view choose its own size, and the same spec is used for
    // both width and height.
    int measureWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    view.measure(measureWidth, measureWidth);

    //assign the view a size
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

    Bitmap bm = view.getDrawingCache();
    if (bm == null) {
      return null;
    }
    return BitmapDescriptorFactory.fromBitmap(bm);
  }

  public MarkerOptionsBuilder setIconPadding(int iconPadding) {
    this.iconPadding = iconPadding;
    return this;
  }

  public MarkerOptionsBuilder setIconSize(int iconSize) {
    this.iconSize = iconSize;
    return this;
  }

  public MarkerOptionsBuilder setPosition(LatLng position) {
    this.position = position;
    return this;
  }

  public MarkerOptionsBuilder setIconColor(int iconColor) {
    this.iconColor = iconColor;
    return this;
  }

  public MarkerOptionsBuilder setTextSize(int textSize) {
    this.textSize = textSize;
    return this;
  }

  public MarkerOptionsBuilder setMarkerType(int markerType) {
    this.markerType = markerType;
    return this;
  }

  public MarkerOptionsBuilder setWidth(int width) {
    sizeWidth = width;
    return this;
  }
}
