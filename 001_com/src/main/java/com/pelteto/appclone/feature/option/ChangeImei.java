/*
 * Option for changing the IMEI and IMSI a clone reports. It edits both settings through
 * ImeiImsiDialog and broadcasts an update once the dialog closes. Its checked state is derived
 * from those two settings rather than from a single flag.
 */
package com.pelteto.appclone.feature.option;

import android.content.DialogInterface;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.ImeiImsiDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.17")
@FeatureMarker
@Restricted
@Advanced
public final class ChangeImei extends AbstractOption {
	public ChangeImei() {
		super(R.drawable.ic_sim_card,
				R.string.change_imei_imsi);
	}

	@Override
	public Boolean getCheckedState() {
		// The option counts as active when either value uses a mode other than NO_CHANGE. For
		// example, an IMEI left at NO_CHANGE with any other IMSI mode still shows as checked.
		return cloneSettings.changeImei != CloneSettings.ChangeImeiImsi.NO_CHANGE
				|| cloneSettings.changeImsi != CloneSettings.ChangeImeiImsi.NO_CHANGE;
	}

	@Override
	public CharSequence getSummary() {
		return context.getString(R.string.change_imei_imsi_summary);
	}

	@Override
	public void onClick() {
		// The dialog writes into cloneSettings directly. Dismissal, however caused, triggers
		// broadcastUpdate so the checked state is recomputed.
		new ImeiImsiDialog(context, cloneSettings)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						broadcastUpdate();
					}
				}).show();
	}
}
