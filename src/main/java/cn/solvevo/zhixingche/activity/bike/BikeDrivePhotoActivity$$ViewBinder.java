/*
 * Connects BikeDrivePhotoActivity to its layout: bind looks up seven views by id, stores them in
 * the activity's fields, and attaches click listeners to the retake and save buttons that call
 * back into the activity. unbind clears those seven fields again, so bind must run after the
 * layout is set and before the fields are used.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class BikeDrivePhotoActivity$$ViewBinder<T extends BikeDrivePhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in the source layout, so
    // every view here must exist in the layout; castView then converts it to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.bike_drive_photo_image, "field 'bikeDrivePhotoImage'");
    target.bikeDrivePhotoImage = finder.castView(view, R.id.bike_drive_photo_image, "field 'bikeDrivePhotoImage'");
    view = finder.findRequiredView(source, R.id.bike_drive_photo_distance_text, "field 'bikeDrivePhotoDistanceText'");
    target.bikeDrivePhotoDistanceText = finder.castView(view, R.id.bike_drive_photo_distance_text, "field 'bikeDrivePhotoDistanceText'");
    view = finder.findRequiredView(source, R.id.bike_drive_photo_km_text, "field 'bikeDrivePhotoKmText'");
    target.bikeDrivePhotoKmText = finder.castView(view, R.id.bike_drive_photo_km_text, "field 'bikeDrivePhotoKmText'");
    view = finder.findRequiredView(source, R.id.bike_drive_photo_time_text, "field 'bikeDrivePhotoTimeText'");
    target.bikeDrivePhotoTimeText = finder.castView(view, R.id.bike_drive_photo_time_text, "field 'bikeDrivePhotoTimeText'");
    view = finder.findRequiredView(source, R.id.bike_drive_photo_min_text, "field 'bikeDrivePhotoMinText'");
    target.bikeDrivePhotoMinText = finder.castView(view, R.id.bike_drive_photo_min_text, "field 'bikeDrivePhotoMinText'");
    view = finder.findRequiredView(source, R.id.bike_drive_photo_date_text, "field 'bikeDrivePhotoDateText'");
    target.bikeDrivePhotoDateText = finder.castView(view, R.id.bike_drive_photo_date_text, "field 'bikeDrivePhotoDateText'");
    view = finder.findRequiredView(source, R.id.bike_drive_photo_location_text, "field 'bikeDrivePhotoLocationText'");
    target.bikeDrivePhotoLocationText = finder.castView(view, R.id.bike_drive_photo_location_text, "field 'bikeDrivePhotoLocationText'");
    view = finder.findRequiredView(source, R.id.bike_drive_photo_take_again, "method 'clickToTakeAgain'");
    // DebouncingOnClickListener drops clicks that arrive right after another one, so a fast double
    // tap does not run clickToTakeAgain or clickToSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickToTakeAgain();
      }
    });
    view = finder.findRequiredView(source, R.id.bike_drive_photo_save, "method 'clickToSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickToSave();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.bikeDrivePhotoImage = null;
    target.bikeDrivePhotoDistanceText = null;
    target.bikeDrivePhotoKmText = null;
    target.bikeDrivePhotoTimeText = null;
    target.bikeDrivePhotoMinText = null;
    target.bikeDrivePhotoDateText = null;
    target.bikeDrivePhotoLocationText = null;
  }
}
