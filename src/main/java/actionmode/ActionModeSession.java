package actionmode;

/** One running action mode. */
public class ActionModeSession {
}
