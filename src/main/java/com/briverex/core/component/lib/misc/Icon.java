/*
 * Each constant holds a material-icons ligature name, which ButtonItem writes unescaped into an <i
 * class='material-icons'> element, so codes must stay plain names. A constant's name and code may
 * differ: APP_STORE shows shop and KEY shows vpn_key. Declared order sets the ordinals, so
 * inserting a constant in the middle shifts every ordinal after it.
 */
package com.briverex.core.component.lib.misc;

public enum Icon {
    ADD("add"),
    APPS("apps"),
    APP_STORE("shop"),
    ARROW_FORWARD("arrow_forward"),
    ARROW_LEFT("arrow_left"),
    ARROW_RIGHT("arrow_right"),
    BOOK("book"),
    BROWSER("open_in_browser"),
    CAMERA("photo_camera"),
    COMPARE_ARROWS("compare_arrows"),
    DELETE("delete"),
    DOWNLOAD("file_download"),
    EMAIL("email"),
    FLAG("flag"),
    IDEA("lightbulb"),
    INFO("info"),
    KEY("vpn_key"),
    LANGUAGE("language"),
    LOCK_CLOSED("lock"),
    LOCK_OPEN("lock_open"),
    MEMORY("memory"),
    NEW_RELEASE("new_releases"),
    PAGE_NEXT("navigate_next"),
    PAGE_PREVIOUS("navigate_before"),
    PERSON("person"),
    PLAY("play_arrow"),
    READ("chrome_reader_mode"),
    ROTATE_LEFT("rotate_left"),
    ROTATE_RIGHT("rotate_right"),
    SHARE("share"),
    SHOPPING_CART("shopping_cart"),
    SMALL_MENU("more_vert"),
    SWAP_VERTICAL("swap_vert"),
    THERMOSTAT("thermostat"),
    TIPS("tips_and_updates"),
    UNARCHIVE("unarchive"),
    UNDO("undo"),
    UPLOAD("file_upload");

    private final String code;

    Icon(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
