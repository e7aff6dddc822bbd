/*
 * Routes the two choices of the payment-style chooser. Paying opens the payment dialog with the
 * order's PayParams. The reward option starts the reward-video screen with the same params plus
 * the fallback phone and title held by the originating PayOrderCallback.
 */
package cn.calsaza.uikit.ui.privacyPhone;

import cn.calsaza.business.model.PayParams;

class PayStyleCallback implements PayToGetPhoneStyleDialogFragment.Callback {
  final PayOrderCallback orderCallback;
  final PayParams params;

  PayStyleCallback(PayOrderCallback orderCallback, PayParams params) {
    this.orderCallback = orderCallback;
    this.params = params;
  }

  @Override
  public void onPayClick() {
    PrivacyPhoneDialogFragment.showPayDialog(orderCallback.activity, params);
  }

  @Override
  public void onRewardClick() {
    RewardVideoAdActivity.start(orderCallback.activity, params,
        orderCallback.fallbackPhone, orderCallback.fallbackTitle, null);
  }
}
