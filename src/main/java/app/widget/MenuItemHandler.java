package app.widget;

/** Marks a handler of a toolbar's menu (its calls come through MenuCallback and MenuModeListener). */
public interface MenuItemHandler {
}
