package menu;

/** The menu an action mode shows. */
public class ActionMenu {
}
