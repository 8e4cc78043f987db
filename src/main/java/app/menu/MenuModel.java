package app.menu;

/** A menu as the action bar's menu callbacks see it. */
public abstract class MenuModel implements android.view.Menu {
}
