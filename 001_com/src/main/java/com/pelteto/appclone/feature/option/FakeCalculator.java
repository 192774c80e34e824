package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.FakeCalculatorDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
public final class FakeCalculator extends AbstractOption {

	public FakeCalculator() {
		super(R.drawable.ic_secret_dialer_code, R.string.fake_calculator);
	}

	@Override
	public final Boolean getCheckedState() {
		return cloneSettings.fakeCalculator;
	}

	@Override
	public final void onClick() {
		showDialog(new FakeCalculatorDialog(context, cloneSettings));
	}
}
