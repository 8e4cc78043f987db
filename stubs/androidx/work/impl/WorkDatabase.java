// Stand-in for the work library's database.
package androidx.work.impl;

public class WorkDatabase {
}
