/*
 * Stand-in for com.mob.commons.dialog.entity.MobPolicyUi of the Mob SDK, which no registry serves: the
 * colours of the SDK's own privacy dialog, given to MobSDK.setPolicyUi.
 */
package com.mob.commons.dialog.entity;

public class MobPolicyUi {
    /**
     * The colour ids are only kept here and nothing reads them, whereas the SDK styles its privacy
     * dialog with them.
     */
    private final int backgroundColorId;
    private final int positiveBtnColorId;
    private final int negativeBtnColorId;

    private MobPolicyUi(Builder builder) {
        backgroundColorId = builder.backgroundColorId;
        positiveBtnColorId = builder.positiveBtnColorId;
        negativeBtnColorId = builder.negativeBtnColorId;
    }

    public static class Builder {
        private int backgroundColorId;
        private int positiveBtnColorId;
        private int negativeBtnColorId;

        public Builder setBackgroundColorId(int id) {
            backgroundColorId = id;
            return this;
        }

        public Builder setPositiveBtnColorId(int id) {
            positiveBtnColorId = id;
            return this;
        }

        public Builder setNegativeBtnColorId(int id) {
            negativeBtnColorId = id;
            return this;
        }

        public MobPolicyUi build() {
            return new MobPolicyUi(this);
        }
    }
}
