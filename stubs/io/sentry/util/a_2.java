// Stand-in for the error reporter's obfuscated collection helpers.
package io.sentry.util;

public final class a_2 {
    public static java.util.List<Integer> a(java.util.concurrent.atomic.AtomicIntegerArray array) {
        java.util.List<Integer> list = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.get(i));
        return list;
    }

    public static java.util.Map<String, Object> b(java.util.Calendar calendar) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("year", calendar.get(java.util.Calendar.YEAR));
        map.put("month", calendar.get(java.util.Calendar.MONTH));
        map.put("dayOfMonth", calendar.get(java.util.Calendar.DAY_OF_MONTH));
        map.put("hourOfDay", calendar.get(java.util.Calendar.HOUR_OF_DAY));
        map.put("minute", calendar.get(java.util.Calendar.MINUTE));
        map.put("second", calendar.get(java.util.Calendar.SECOND));
        return map;
    }
}
