/*
 * Dispatches every tap on the registration screen by view id: back, the three region pickers,
 * sending the code, opening the agreement, toggling consent, and submitting. Submission runs three
 * checks in order (all fields filled, agreement ticked, at least one skill) and only then shows
 * progress and starts RegisterTask.
 */
package com.king.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.king.heyehomestwork.R;

class RegisterClickListener implements View.OnClickListener {
	final RegisterNowActivity activity;

	RegisterClickListener(RegisterNowActivity activity) {
		this.activity = activity;
	}

	private String textOf(android.widget.TextView view) {
		return view.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayout_my_back:
			activity.finish();
			break;
		case R.id.tv_registernow_province:
			activity.showProvincePopup(v);
			break;
		case R.id.tv_registernow_city:
			activity.showCityPopup(v);
			break;
		case R.id.tv_registernow_district:
			activity.showDistrictPopup(v);
			break;
		case R.id.bt_registernow_sendcode:
			// Only emptiness is checked here; RegisterCodeTask reads and trims the number again
			// itself.
			if (textOf(activity.telEdit).isEmpty()) {
				Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else {
				new RegisterCodeTask(activity).execute();
			}
			break;
		case R.id.tv_registernow_deal:
			activity.startActivity(new Intent(activity, HeyehomeDeal.class));
			break;
		case R.id.iv_user_agreement:
			// The image's selected state doubles as the consent flag that is read on submit.
			activity.agreementImage.setSelected(!activity.agreementImage.isSelected());
			break;
		case R.id.bt_registernow_finish:
			if (textOf(activity.telEdit).isEmpty() || textOf(activity.userEdit).isEmpty()
					|| textOf(activity.passwordEdit).isEmpty() || textOf(activity.codeEdit).isEmpty()
					|| textOf(activity.provinceText).isEmpty() || textOf(activity.cityText).isEmpty()
					|| textOf(activity.districtText).isEmpty()) {
				Toast.makeText(activity, "请完善信息", Toast.LENGTH_SHORT).show();
			} else if (!activity.agreementImage.isSelected()) {
				Toast.makeText(activity, "请先同意用户协议", Toast.LENGTH_SHORT).show();
			} else if (activity.skillIds.isEmpty()) {
				Toast.makeText(activity, "请至少选择一项服务类型", Toast.LENGTH_SHORT).show();
			} else {
				activity.showProgressDialog();
				// Argument order must match the key list in RegisterTask: phone, name, password,
				// code, province, city, district, skills.
				new RegisterTask(activity).execute(textOf(activity.telEdit), textOf(activity.userEdit),
						textOf(activity.passwordEdit), textOf(activity.codeEdit),
						textOf(activity.provinceText), textOf(activity.cityText),
						textOf(activity.districtText), activity.selectedSkills);
			}
			break;
		default:
			break;
		}
	}
}
