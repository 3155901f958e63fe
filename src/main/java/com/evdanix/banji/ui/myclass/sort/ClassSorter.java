/*
 * Orders the user's classes for display by splitting them into groups, sorting each group with its
 * own comparator and concatenating the groups. Group membership and the in-class test both compare
 * against ServerTimeHelper's server time. Day boundaries come from todayStartMillis in UTC+8.
 * isInClass and allStopped are public helpers for the same time checks.
 */
package com.evdanix.banji.ui.myclass.sort;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClassSorter {
    public static List<VipClassEntity> sortClasses(List<VipClassEntity> data) {
        // Final order is scheduled, undated, interview, pay, draft, expire; each group is sorted
        // only when it is non-empty.
        List<VipClassEntity> result = new ArrayList<>();

        List<VipClassEntity> scheduled = new ArrayList<>();
        List<VipClassEntity> undated = new ArrayList<>();
        List<VipClassEntity> interview = new ArrayList<>();
        List<VipClassEntity> pay = new ArrayList<>();
        List<VipClassEntity> draft = new ArrayList<>();
        List<VipClassEntity> expire = new ArrayList<>();
        List<VipClassEntity> other = new ArrayList<>();

        // Checks run in this order, so an entry falls into the first group it matches: a past stop
        // time wins over applyStatus 2, which wins over overdue pay terms, and only then is the
        // classroom type checked. Server time is read afresh for each entry.
        for (VipClassEntity entity : data) {
            Long currentTime = ServerTimeHelper.getServerTime();
            if (entity.getStopTime() < currentTime) {
                expire.add(entity);
            } else if (entity.getApplyStatus() == 2) {
                draft.add(entity);
            } else if (entity.getPayTermsStatus() == 1 && entity.getPayTermsDate() < currentTime) {
                pay.add(entity);
            } else if ("INTERVIEW_CLASS".equals(entity.getClassroomType())) {
                // An interview class with schedule id 0 or tempClass 1 goes to interview; any
                // other interview class goes to scheduled and is sorted with the timed classes.
                if (entity.getSchedule_id() == 0 || entity.getTempClass() == 1) {
                    interview.add(entity);
                } else {
                    scheduled.add(entity);
                }
            } else {
                // Non-interview classes with no start and end date, or whose end date has passed,
                // go to undated. Of the rest, those with a schedule id go to scheduled, and the
                // others land in both undated and other.
                if ((entity.getEndDate() == 0 && entity.getStartDate() == 0) || entity.getEndDate() < currentTime) {
                    undated.add(entity);
                } else {
                    if (entity.getSchedule_id() != 0) {
                        scheduled.add(entity);
                    } else {
                        undated.add(entity);
                        other.add(entity);
                    }
                }
            }
        }

        if (scheduled.size() > 0) {
            Collections.sort(scheduled, new Comparator<VipClassEntity>() {
                @Override
                public int compare(VipClassEntity lhs, VipClassEntity rhs) {
                    return compareEntities(lhs, rhs);
                }

                // Classes in session now come first, ordered by start time. All others follow,
                // ordered by class date plus start time in seconds, earliest first.
                public int compareEntities(VipClassEntity o1, VipClassEntity o2) {
                    Long currentTime = ServerTimeHelper.getServerTime();
                    long todayMillis = todayStartMillis(currentTime);
                    if (isInClass(o1)) {
                        if (isInClass(o2)) {
                            // Start and end times are parsed with DateUtils.parseHhMmToSeconds and
                            // compared with now as seconds of the day.
                            int start1 = DateUtils.parseHhMmToSeconds(o1.getSchedule_startTime());
                            int start2 = DateUtils.parseHhMmToSeconds(o2.getSchedule_startTime());
                            int end1 = DateUtils.parseHhMmToSeconds(o1.getSchedule_endTime());
                            int end2 = DateUtils.parseHhMmToSeconds(o2.getSchedule_endTime());

                            // Seconds elapsed since UTC+8 midnight, for comparison with the parsed
                            // start and end times.
                            int now = (int) (currentTime - todayMillis) / 1000;

                            if (start1 < now && end1 > now) {
                                if (start2 < now && end2 > now) {
                                    return Integer.compare(start1, start2);
                                } else {
                                    return -1;
                                }
                            } else {
                                if (start2 < now && end2 > now) {
                                    return 1;
                                } else {
                                    return Integer.compare(start1, start2);
                                }
                            }

                        } else {
                            return -1;
                        }
                    } else {
                        if (isInClass(o2)) {
                            return 1;
                        } else {
                            // Long.compare of the difference with 0 yields -1, 0 or 1; for
                            // example, times 100 and 250 give -150 and so -1.
                            long time1 = o1.getSchedule_classDate() + DateUtils.parseHhMmToSeconds(o1.getSchedule_startTime());
                            long time2 = o2.getSchedule_classDate() + DateUtils.parseHhMmToSeconds(o2.getSchedule_startTime());
                            return Long.compare(time1 - time2, 0);
                        }
                    }
                }
            });
            result.addAll(scheduled);
        }

        if (undated.size() > 0) {
            Collections.sort(undated, new Comparator<VipClassEntity>() {
                @Override
                public int compare(VipClassEntity lhs, VipClassEntity rhs) {
                    return compareEntities(lhs, rhs);
                }

                public int compareEntities(VipClassEntity o1, VipClassEntity o2) {
                    // Latest end date first, using pay time when the end date is 0. For example,
                    // endDate 0 with payTime 500 sorts before endDate 300.
                    long time1 = o1.getEndDate() == 0 ? o1.getPayTime() : o1.getEndDate();
                    long time2 = o2.getEndDate() == 0 ? o2.getPayTime() : o2.getEndDate();
                    return Long.compare(time2, time1);
                }

            });
            result.addAll(undated);
        }

        if (interview.size() > 0) {
            Collections.sort(interview, new Comparator<VipClassEntity>() {
                @Override
                public int compare(VipClassEntity lhs, VipClassEntity rhs) {
                    return compareEntities(lhs, rhs);
                }

                public int compareEntities(VipClassEntity o1, VipClassEntity o2) {
                    // Most recent pay time first.
                    return Long.compare(o2.getPayTime(), o1.getPayTime());
                }

            });
            result.addAll(interview);
        }

        if (pay.size() > 0) {
            Collections.sort(pay, new Comparator<VipClassEntity>() {
                @Override
                public int compare(VipClassEntity lhs, VipClassEntity rhs) {
                    return compareEntities(lhs, rhs);
                }

                public int compareEntities(VipClassEntity o1, VipClassEntity o2) {
                    // Latest pay terms date first.
                    return Long.compare(o2.getPayTermsDate(), o1.getPayTermsDate());
                }

            });
            result.addAll(pay);
        }

        if (draft.size() > 0) {
            Collections.sort(draft, new Comparator<VipClassEntity>() {
                @Override
                public int compare(VipClassEntity lhs, VipClassEntity rhs) {
                    return compareEntities(lhs, rhs);
                }

                public int compareEntities(VipClassEntity o1, VipClassEntity o2) {
                    try {
                        // Earliest drop-out end date first; a value that fails to parse as a
                        // long sorts after all parsed values.
                        long time1 = parseDropOutEndDate(o1.getDropOutEndDate());
                        long time2 = parseDropOutEndDate(o2.getDropOutEndDate());
                        return Long.compare(time1, time2);
                    } catch (Exception e) {
                        return -1;
                    }
                }

            });
            result.addAll(draft);
        }

        if (expire.size() > 0) {
            Collections.sort(expire, new Comparator<VipClassEntity>() {
                @Override
                public int compare(VipClassEntity lhs, VipClassEntity rhs) {
                    return compareEntities(lhs, rhs);
                }

                public int compareEntities(VipClassEntity o1, VipClassEntity o2) {
                    // Most recently stopped first.
                    return Long.compare(o2.getStopTime(), o1.getStopTime());
                }

            });
            result.addAll(expire);
        }

        // Entries in other were already placed in undated; this loop only logs their titles and
        // adds nothing to result.
        if (other.size() > 0) {
            for (VipClassEntity vipClassEntity : other) {
                Log.i("LG", "没排上序的班级"+vipClassEntity.getTitle());
            }
        }
        return result;
    }

    /**
     * True only when the class date falls within today's UTC+8 day and the current second of that
     * day lies strictly between the parsed start and end times. Equality at either boundary
     * returns false.
     */
    public static boolean isInClass(VipClassEntity entity) {
        Long currentTime = ServerTimeHelper.getServerTime();
        long todayMillis = todayStartMillis(currentTime);

        int startSeconds = DateUtils.parseHhMmToSeconds(entity.getSchedule_startTime());
        int endSeconds = DateUtils.parseHhMmToSeconds(entity.getSchedule_endTime());
        int now = (int) (currentTime - todayMillis) / 1000;
        if (entity.getSchedule_classDate() >= todayMillis && entity.getSchedule_classDate() < todayMillis + 24 * 3600 * 1000 && startSeconds < now && endSeconds > now) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when every entry's stop time is before server time, found by collecting the stopped
     * entries and comparing sizes. An empty list gives true, since 0 equals 0.
     */
    public static boolean allStopped(List<VipClassEntity> data) {
        List<VipClassEntity> entities = new ArrayList<>();
        for (VipClassEntity vip : data) {
            Long currentTime = ServerTimeHelper.getServerTime();
            if (vip.getStopTime() < currentTime) {
                entities.add(vip);
            }
        }
        return data.size() == entities.size();
    }

    // drop-out end date as a long, or Long.MAX_VALUE when it is missing or not numeric
    private static long parseDropOutEndDate(Object value) {
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    // start of the day containing the given time, in UTC+8, as milliseconds
    private static long todayStartMillis(long millis) {
        // Example: millis 57,600,000 (16:00 UTC) gives seconds 57,600, and (28,800 + 57,600) %
        // 86,400 is 0, so the result is 57,600,000, which is midnight in UTC+8. For millis 0 the
        // remainder is 28,800 and the result is -28,800,000.
        long seconds = millis / 1000;
        long offset = 8 * 3600;
        long oneDay = 24 * 3600;
        long todayZoneSeconds = seconds - ((offset + seconds) % oneDay);
        long todayZoneMillis = todayZoneSeconds * 1000;
        return todayZoneMillis;
    }
}
