package com.pelteto.appclone.dialog;

public final class AndroidVersionDialog {

    public static final class EditDialogState {
        public String firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText;
        public String firstHint, secondHint, thirdHint, fourthHint, fifthHint, sixthHint, seventhHint, eighthHint;
    }
}
