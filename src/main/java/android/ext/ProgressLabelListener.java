package android.ext;

import android.widget.SeekBar;
import android.widget.TextView;

/** Shows a slider's value, offset by its minimum, in a label. */
class ProgressLabelListener implements SeekBar.OnSeekBarChangeListener {
	private final ConfigDialogTask task;
	private final TextView label;
	private final int min;

	ProgressLabelListener(ConfigDialogTask task, TextView label, int min) {
		this.task = task;
		this.label = label;
		this.min = min;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The slider counts from 0, so min 5 with progress 3 shows 8.
		label.setText(Integer.toString(progress + min));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
