package com.valsara.app.view.fragment.rewards.redemption;

/**
 * One reward a member can redeem, shown by a redeemable cell: image, title and an optional
 * subtitle. The id is that of the check-in the reward was earned with.
 */
public class RedeemableReward {
    public String imageUrl;
    public String title;
    public String subtitle;
    public int id;

    public RedeemableReward(String imageUrl, String title, int id) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.id = id;
    }
}
