/*
 * Binds the code input into QRCodeScannerActivity and sends taps on the scan button to its
 * onClick. The button itself gets no field, so unbind has only the input to clear.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class QRCodeScannerActivity$$ViewBinder<T extends QRCodeScannerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qrcode_scanner_text, "field 'etQrcode'");
    target.etQrcode = finder.castView(view, R.id.qrcode_scanner_text, "field 'etQrcode'");
    view = finder.findRequiredView(source, R.id.qrcode_scanner_btn, "method 'onClick'");
    // Debounced, so a quick double tap does not submit the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etQrcode = null;
  }
}
