/*
 * Four levels, each pairing a progress-bar drawable with an ARGB text colour. Every colour has
 * alpha 0xFF, so all are fully opaque.
 */
package cn.solvevo.zhixingche.struct;

import cn.solvevo.zhixingche.R;

public enum ColorSelect {
	lev1(R.drawable.progressbar_social_vote_lev1, 0xFF59AEEF),
	lev2(R.drawable.progressbar_social_vote_lev2, 0xFF7ED321),
	lev3(R.drawable.progressbar_social_vote_lev3, 0xFFC6B5F8),
	lev4(R.drawable.progressbar_social_vote_lev4, 0xFFCAD3DD);

	public int drawableResId;
	public int textColor;

	ColorSelect(int imgResId, int color) {
		this.drawableResId = imgResId;
		this.textColor = color;
	}
}
