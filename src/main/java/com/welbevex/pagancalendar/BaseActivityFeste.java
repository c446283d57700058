/*
 * Builds fixed lists of Festivita entries on demand, one list per calendar group, for the
 * activities that extend this class. Each entry pairs an id, a localized name from string
 * resources, a timestamp and a group value from an inherited getter, and sometimes a description
 * string. Most timestamps come from festivityCountdown, which places a zero-based month and a day
 * in the current year. The Sabbath list instead reads four dates stored on the app object, and the
 * general list computes the fourth Thursday of November in getThanksgiving. Every public getter
 * creates a new ArrayList and rereads resources on each call, so nothing is cached and the year is
 * the one current at call time.
 */
package com.welbevex.pagancalendar;

import android.util.Log;

import com.welbevex.pagancalendar.data.Festivita;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity di base che fornisce le liste delle festività usate dalle activity successive.
 */
public class BaseActivityFeste extends BaseActivity {

    /**
     * Tag for the two Log.e calls in getThanksgiving. It is taken from the class's simple name, so
     * renaming the class changes the tag seen in logcat.
     */
    private static final String LOG_TAG = BaseActivityFeste.class.getSimpleName();

    /**
     * Returns 25 entries whose ids 0 to 24 equal their positions. Each uses the four-argument
     * Festivita constructor, which has no description, and takes getCompleanni as its group.
     * Months are zero-based Calendar months, so (0,1) is 1 January and (10,30) is 30 November.
     * From position 13 on, the resource number runs one ahead of the position: position 13 reads
     * birthday14 and position 24 reads birthday25.
     */
    public List<Festivita> getListFestivitaBirthday() {

        // A new list is built on every call, so a caller that changes the returned list does not
        // affect the list returned by a later call.
        List<Festivita> list = new ArrayList<>();

        // ArrayList.add(index, element) needs an index no greater than the current size. An index
        // past the end throws IndexOutOfBoundsException, and a smaller index shifts later entries
        // right. The positions here run 0, 1, 2 in step with the size, so each call acts as a
        // plain append. Keep them consecutive when adding or removing entries.
        list.add(0, new Festivita(0, getResources().getString(R.string.birthday0),
                festivityCountdown(0,1), getCompleanni()));
        list.add(1, new Festivita(1, getResources().getString(R.string.birthday1),
                festivityCountdown(0,19), getCompleanni()));
        list.add(2, new Festivita(2, getResources().getString(R.string.birthday2),
                festivityCountdown(0,25), getCompleanni()));
        list.add(3, new Festivita(3, getResources().getString(R.string.birthday3),
                festivityCountdown(0,30), getCompleanni()));
        list.add(4, new Festivita(4, getResources().getString(R.string.birthday4),
                festivityCountdown(1,21), getCompleanni()));
        list.add(5, new Festivita(5, getResources().getString(R.string.birthday5),
                festivityCountdown(1,22), getCompleanni()));
        list.add(6, new Festivita(6, getResources().getString(R.string.birthday6),
                festivityCountdown(2,6), getCompleanni()));
        list.add(7, new Festivita(7, getResources().getString(R.string.birthday7),
                festivityCountdown(2,26), getCompleanni()));
        list.add(8, new Festivita(8, getResources().getString(R.string.birthday8),
                festivityCountdown(3,16), getCompleanni()));
        list.add(9, new Festivita(9, getResources().getString(R.string.birthday9),
                festivityCountdown(5,13), getCompleanni()));
        list.add(10, new Festivita(10, getResources().getString(R.string.birthday10),
                festivityCountdown(5,17), getCompleanni()));
        list.add(11, new Festivita(11, getResources().getString(R.string.birthday11),
                festivityCountdown(5,27), getCompleanni()));
        list.add(12, new Festivita(12, getResources().getString(R.string.birthday12),
                festivityCountdown(6,13), getCompleanni()));
        // la stringa birthday13 non viene usata
        list.add(13, new Festivita(13, getResources().getString(R.string.birthday14),
                festivityCountdown(7,1), getCompleanni()));
        list.add(14, new Festivita(14, getResources().getString(R.string.birthday15),
                festivityCountdown(7,15), getCompleanni()));
        list.add(15, new Festivita(15, getResources().getString(R.string.birthday16),
                festivityCountdown(7,20), getCompleanni()));
        list.add(16, new Festivita(16, getResources().getString(R.string.birthday17),
                festivityCountdown(7,31), getCompleanni()));
        list.add(17, new Festivita(17, getResources().getString(R.string.birthday18),
                festivityCountdown(8,10), getCompleanni()));
        list.add(18, new Festivita(18, getResources().getString(R.string.birthday19),
                festivityCountdown(8,14), getCompleanni()));
        list.add(19, new Festivita(19, getResources().getString(R.string.birthday20),
                festivityCountdown(9,1), getCompleanni()));
        list.add(20, new Festivita(20, getResources().getString(R.string.birthday21),
                festivityCountdown(9,12), getCompleanni()));
        list.add(21, new Festivita(21, getResources().getString(R.string.birthday22),
                festivityCountdown(9,18), getCompleanni()));
        list.add(22, new Festivita(22, getResources().getString(R.string.birthday23),
                festivityCountdown(9,20), getCompleanni()));
        list.add(23, new Festivita(23, getResources().getString(R.string.birthday24),
                festivityCountdown(10,2), getCompleanni()));
        list.add(24, new Festivita(24, getResources().getString(R.string.birthday25),
                festivityCountdown(10,30), getCompleanni()));

        // The list holds 25 entries in date order, from 1 January to 30 November.
        return list;
    }

    /**
     * Returns 26 entries whose ids 0 to 25 equal their positions. Each uses the five-argument
     * constructor: its last argument is the celtictreeN_desc string that matches the name key, and
     * its group comes from getAlberi. Dates come in pairs of consecutive days, such as 20 and 21
     * January, then 17 and 18 February, up to 22 and 23 December. Keep the name key and the
     * description key in step when an entry is added or moved.
     */
    public List<Festivita> getListFestivitaCelticTree() {

        // A fresh list per call, as in the other getters.
        List<Festivita> list = new ArrayList<>();

        // Each entry does two resource lookups, one for the name and one for the description, and
        // both resolve against the resource configuration current at call time.
        list.add(0, new Festivita(0, getResources().getString(R.string.celtictree0),
                festivityCountdown(0,20), getAlberi(),
                getResources().getString(R.string.celtictree0_desc)));
        list.add(1, new Festivita(1, getResources().getString(R.string.celtictree1),
                festivityCountdown(0,21), getAlberi(),
                getResources().getString(R.string.celtictree1_desc)));
        list.add(2, new Festivita(2, getResources().getString(R.string.celtictree2),
                festivityCountdown(1,17), getAlberi(),
                getResources().getString(R.string.celtictree2_desc)));
        list.add(3, new Festivita(3, getResources().getString(R.string.celtictree3),
                festivityCountdown(1,18), getAlberi(),
                getResources().getString(R.string.celtictree3_desc)));
        list.add(4, new Festivita(4, getResources().getString(R.string.celtictree4),
                festivityCountdown(2,17), getAlberi(),
                getResources().getString(R.string.celtictree4_desc)));
        list.add(5, new Festivita(5, getResources().getString(R.string.celtictree5),
                festivityCountdown(2,18), getAlberi(),
                getResources().getString(R.string.celtictree5_desc)));
        list.add(6, new Festivita(6, getResources().getString(R.string.celtictree6),
                festivityCountdown(3,14), getAlberi(),
                getResources().getString(R.string.celtictree6_desc)));
        list.add(7, new Festivita(7, getResources().getString(R.string.celtictree7),
                festivityCountdown(3,15), getAlberi(),
                getResources().getString(R.string.celtictree7_desc)));
        list.add(8, new Festivita(8, getResources().getString(R.string.celtictree8),
                festivityCountdown(4,12), getAlberi(),
                getResources().getString(R.string.celtictree8_desc)));
        list.add(9, new Festivita(9, getResources().getString(R.string.celtictree9),
                festivityCountdown(4,13), getAlberi(),
                getResources().getString(R.string.celtictree9_desc)));
        list.add(10, new Festivita(10, getResources().getString(R.string.celtictree10),
                festivityCountdown(5,9), getAlberi(),
                getResources().getString(R.string.celtictree10_desc)));
        list.add(11, new Festivita(11, getResources().getString(R.string.celtictree11),
                festivityCountdown(5,10), getAlberi(),
                getResources().getString(R.string.celtictree11_desc)));
        list.add(12, new Festivita(12, getResources().getString(R.string.celtictree12),
                festivityCountdown(6,7), getAlberi(),
                getResources().getString(R.string.celtictree12_desc)));
        list.add(13, new Festivita(13, getResources().getString(R.string.celtictree13),
                festivityCountdown(6,8), getAlberi(),
                getResources().getString(R.string.celtictree13_desc)));
        list.add(14, new Festivita(14, getResources().getString(R.string.celtictree14),
                festivityCountdown(7,4), getAlberi(),
                getResources().getString(R.string.celtictree14_desc)));
        list.add(15, new Festivita(15, getResources().getString(R.string.celtictree15),
                festivityCountdown(7,5), getAlberi(),
                getResources().getString(R.string.celtictree15_desc)));
        list.add(16, new Festivita(16, getResources().getString(R.string.celtictree16),
                festivityCountdown(8,1), getAlberi(),
                getResources().getString(R.string.celtictree16_desc)));
        list.add(17, new Festivita(17, getResources().getString(R.string.celtictree17),
                festivityCountdown(8,2), getAlberi(),
                getResources().getString(R.string.celtictree17_desc)));
        list.add(18, new Festivita(18, getResources().getString(R.string.celtictree18),
                festivityCountdown(8,29), getAlberi(),
                getResources().getString(R.string.celtictree18_desc)));
        list.add(19, new Festivita(19, getResources().getString(R.string.celtictree19),
                festivityCountdown(8,30), getAlberi(),
                getResources().getString(R.string.celtictree19_desc)));
        list.add(20, new Festivita(20, getResources().getString(R.string.celtictree20),
                festivityCountdown(9,27), getAlberi(),
                getResources().getString(R.string.celtictree20_desc)));
        list.add(21, new Festivita(21, getResources().getString(R.string.celtictree21),
                festivityCountdown(9,28), getAlberi(),
                getResources().getString(R.string.celtictree21_desc)));
        list.add(22, new Festivita(22, getResources().getString(R.string.celtictree22),
                festivityCountdown(10,24), getAlberi(),
                getResources().getString(R.string.celtictree22_desc)));
        list.add(23, new Festivita(23, getResources().getString(R.string.celtictree23),
                festivityCountdown(10,25), getAlberi(),
                getResources().getString(R.string.celtictree23_desc)));
        // Month 11 is December, so this last pair, 22 and 23 December, closes the year. The list
        // ends at position 25.
        list.add(24, new Festivita(24, getResources().getString(R.string.celtictree24),
                festivityCountdown(11,22), getAlberi(),
                getResources().getString(R.string.celtictree24_desc)));
        list.add(25, new Festivita(25, getResources().getString(R.string.celtictree25),
                festivityCountdown(11,23), getAlberi(),
                getResources().getString(R.string.celtictree25_desc)));

        // The list holds 26 entries in date order.
        return list;
    }



    /**
     * Returns 50 entries whose ids 0 to 49 equal their positions, grouped with getRoma and without
     * descriptions. The string keys are not in numeric order because the list is arranged by date.
     * festival16a and festival16b come first, on 9 and 11 January, while festival0 only appears at
     * position 4, on 30 January.
     */
    public List<Festivita> getListLudiRomani() {

        // A fresh list per call.
        List<Festivita> list = new ArrayList<>();

        // The first entry falls on 9 January (month 0, day 9). The following entries stay in
        // ascending date order up to 25 December.
        list.add(0, new Festivita(0, getResources().getString(R.string.festival16a),
                festivityCountdown(0,9), getRoma()));
        list.add(1, new Festivita(1, getResources().getString(R.string.festival16b),
                festivityCountdown(0,11), getRoma()));
        list.add(2, new Festivita(2, getResources().getString(R.string.festival17),
                festivityCountdown(0,15), getRoma()));
        // Positions 3 and 7 read otherfestivity1 and otherfestivity5, keys from the same family
        // that getListFeste uses, instead of a festival key.
        list.add(3, new Festivita(3, getResources().getString(R.string.otherfestivity1),
                festivityCountdown(0,24), getRoma()));
        list.add(4, new Festivita(4, getResources().getString(R.string.festival0),
                festivityCountdown(0,30), getRoma()));
        list.add(5, new Festivita(5, getResources().getString(R.string.festival1),
                festivityCountdown(1,2), getRoma()));
        list.add(6, new Festivita(6, getResources().getString(R.string.festival2),
                festivityCountdown(1,13), getRoma()));
        // otherfestivity5 sits here on 15 February (month 1) between festival2 on 13 February and
        // festival3 on 21 February.
        list.add(7, new Festivita(7, getResources().getString(R.string.otherfestivity5),
                festivityCountdown(1,15), getRoma()));
        list.add(8, new Festivita(8, getResources().getString(R.string.festival3),
                festivityCountdown(1,21), getRoma()));
        list.add(9, new Festivita(9, getResources().getString(R.string.festival18),
                festivityCountdown(1,24), getRoma()));
        list.add(10, new Festivita(10, getResources().getString(R.string.festival4),
                festivityCountdown(2,1), getRoma()));
        list.add(11, new Festivita(11, getResources().getString(R.string.festival19),
                festivityCountdown(2,14), getRoma()));
        list.add(12, new Festivita(12, getResources().getString(R.string.festival20a),
                festivityCountdown(2,17), getRoma()));
        list.add(13, new Festivita(13, getResources().getString(R.string.festival20b),
                festivityCountdown(2,19), getRoma()));
        list.add(14, new Festivita(14, getResources().getString(R.string.festival21),
                festivityCountdown(2,25), getRoma()));
        list.add(15, new Festivita(15, getResources().getString(R.string.festival22),
                festivityCountdown(3,1), getRoma()));
        list.add(16, new Festivita(16, getResources().getString(R.string.festival23),
                festivityCountdown(3,12), getRoma()));
        list.add(17, new Festivita(17, getResources().getString(R.string.festival24),
                festivityCountdown(3,15), getRoma()));
        list.add(18, new Festivita(18, getResources().getString(R.string.festival25),
                festivityCountdown(3,19), getRoma()));
        list.add(19, new Festivita(19, getResources().getString(R.string.festival26),
                festivityCountdown(3,21), getRoma()));
        list.add(20, new Festivita(20, getResources().getString(R.string.festival27),
                festivityCountdown(3,23), getRoma()));
        list.add(21, new Festivita(21, getResources().getString(R.string.festival28),
                festivityCountdown(3,25), getRoma()));
        list.add(22, new Festivita(22, getResources().getString(R.string.festival5),
                festivityCountdown(3,28), getRoma()));
        list.add(23, new Festivita(23, getResources().getString(R.string.festival7),
                festivityCountdown(4,1), getRoma()));
        list.add(24, new Festivita(24, getResources().getString(R.string.festival6),
                festivityCountdown(4,3), getRoma()));
        list.add(25, new Festivita(25, getResources().getString(R.string.festival29),
                festivityCountdown(4,15), getRoma()));
        list.add(26, new Festivita(26, getResources().getString(R.string.festival30),
                festivityCountdown(4,21), getRoma()));
        list.add(27, new Festivita(27, getResources().getString(R.string.festival8),
                festivityCountdown(5,7), getRoma()));
        list.add(28, new Festivita(28, getResources().getString(R.string.festival9),
                festivityCountdown(5,15), getRoma()));
        list.add(29, new Festivita(29, getResources().getString(R.string.festival31),
                festivityCountdown(6,5), getRoma()));
        list.add(30, new Festivita(30, getResources().getString(R.string.festival32),
                festivityCountdown(6,6), getRoma()));
        list.add(31, new Festivita(31, getResources().getString(R.string.festival33),
                festivityCountdown(6,19), getRoma()));
        list.add(32, new Festivita(32, getResources().getString(R.string.festival34),
                festivityCountdown(6,23), getRoma()));
        list.add(33, new Festivita(33, getResources().getString(R.string.festival35),
                festivityCountdown(6,25), getRoma()));
        list.add(34, new Festivita(34, getResources().getString(R.string.festival36),
                festivityCountdown(7,13), getRoma()));
        list.add(35, new Festivita(35, getResources().getString(R.string.festival37),
                festivityCountdown(7,15), getRoma()));
        list.add(36, new Festivita(36, getResources().getString(R.string.festival38),
                festivityCountdown(7,17), getRoma()));
        list.add(37, new Festivita(37, getResources().getString(R.string.festival39),
                festivityCountdown(7,19), getRoma()));
        list.add(38, new Festivita(38, getResources().getString(R.string.festival40),
                festivityCountdown(7,21), getRoma()));
        list.add(39, new Festivita(39, getResources().getString(R.string.festival11),
                festivityCountdown(7,23), getRoma()));
        list.add(40, new Festivita(40, getResources().getString(R.string.festival41),
                festivityCountdown(7,27), getRoma()));
        list.add(41, new Festivita(41, getResources().getString(R.string.festival12),
                festivityCountdown(9,3), getRoma()));
        list.add(42, new Festivita(42, getResources().getString(R.string.festival42),
                festivityCountdown(9,19), getRoma()));
        // After position 42, on 19 October (month 9), the next date is 11 December (month 11), so
        // no entry in this list falls in November.
        list.add(43, new Festivita(43, getResources().getString(R.string.festival43),
                festivityCountdown(11,11), getRoma()));
        list.add(44, new Festivita(44, getResources().getString(R.string.festival44),
                festivityCountdown(11,15), getRoma()));
        list.add(45, new Festivita(45, getResources().getString(R.string.festival14),
                festivityCountdown(11,17), getRoma()));
        list.add(46, new Festivita(46, getResources().getString(R.string.festival45),
                festivityCountdown(11,18), getRoma()));
        list.add(47, new Festivita(47, getResources().getString(R.string.festival46),
                festivityCountdown(11,21), getRoma()));
        list.add(48, new Festivita(48, getResources().getString(R.string.festival47),
                festivityCountdown(11,23), getRoma()));
        list.add(49, new Festivita(49, getResources().getString(R.string.festival48),
                festivityCountdown(11,25), getRoma()));

        // The list holds 50 entries; the last is 25 December at position 49.
        return list;
    }


    /**
     * Returns 41 entries grouped with getAltro, without descriptions. Unlike the other lists, ids
     * and positions part at position 7, which gets id 8; later ids run one ahead up to id 41 at
     * position 40. The two November entries at positions 34 and 35 carry ids 35 and 36 in either
     * order. One of those two dates depends on the year, through getThanksgiving.
     */
    public List<Festivita> getListFeste() {

        // A fresh list per call.
        List<Festivita> list = new ArrayList<>();

        // The first entry falls on 9 January (month 0, day 9). The list continues in ascending
        // date order, with the year-dependent pair placed by the branch below.
        list.add(0, new Festivita(0, getResources().getString(R.string.otherfestivity28),
                festivityCountdown(0, 9), getAltro()));
        list.add(1, new Festivita(1, getResources().getString(R.string.otherfestivity0),
                festivityCountdown(0, 13), getAltro()));
        list.add(2, new Festivita(2, getResources().getString(R.string.otherfestivity2),
                festivityCountdown(0, 26), getAltro()));
        list.add(3, new Festivita(3, getResources().getString(R.string.otherfestivity29),
                festivityCountdown(1, 9), getAltro()));
        list.add(4, new Festivita(4, getResources().getString(R.string.otherfestivity3),
                festivityCountdown(1, 12), getAltro()));
        list.add(5, new Festivita(5, getResources().getString(R.string.otherfestivity4),
                festivityCountdown(1, 14), getAltro()));
        list.add(6, new Festivita(6, getResources().getString(R.string.otherfestivity30),
                festivityCountdown(2, 9), getAltro()));
        // The id jumps from 6 to 8 here, so no entry in this list carries id 7. Any code matching
        // entries by id must use these values, not the list position.
        list.add(7, new Festivita(8, getResources().getString(R.string.otherfestivity7),
                festivityCountdown(2, 28), getAltro()));
        list.add(8, new Festivita(9, getResources().getString(R.string.otherfestivity31),
                festivityCountdown(3, 1), getAltro()));
        list.add(9, new Festivita(10, getResources().getString(R.string.otherfestivity8),
                festivityCountdown(3, 6), getAltro()));
        list.add(10, new Festivita(11, getResources().getString(R.string.otherfestivity39),
                festivityCountdown(3, 9), getAltro()));
        list.add(11, new Festivita(12, getResources().getString(R.string.otherfestivity9),
                festivityCountdown(3, 22), getAltro()));
        list.add(12, new Festivita(13, getResources().getString(R.string.otherfestivity10),
                festivityCountdown(3, 23), getAltro()));
        list.add(13, new Festivita(14, getResources().getString(R.string.otherfestivity11),
                festivityCountdown(4, 5), getAltro()));
        list.add(14, new Festivita(15, getResources().getString(R.string.otherfestivity12),
                festivityCountdown(4, 8), getAltro()));
        list.add(15, new Festivita(16, getResources().getString(R.string.otherfestivity40),
                festivityCountdown(4, 9), getAltro()));
        list.add(16, new Festivita(17, getResources().getString(R.string.otherfestivity32),
                festivityCountdown(4, 27), getAltro()));
        list.add(17, new Festivita(18, getResources().getString(R.string.otherfestivity13),
                festivityCountdown(5, 1), getAltro()));
        list.add(18, new Festivita(19, getResources().getString(R.string.otherfestivity33),
                festivityCountdown(5, 8), getAltro()));
        list.add(19, new Festivita(20, getResources().getString(R.string.otherfestivity41),
                festivityCountdown(5, 9), getAltro()));
        list.add(20, new Festivita(21, getResources().getString(R.string.otherfestivity14),
                festivityCountdown(5, 10), getAltro()));
        list.add(21, new Festivita(22, getResources().getString(R.string.otherfestivity15),
                festivityCountdown(5, 19), getAltro()));
        list.add(22, new Festivita(23, getResources().getString(R.string.otherfestivity16),
                festivityCountdown(5, 22), getAltro()));
        list.add(23, new Festivita(24, getResources().getString(R.string.otherfestivity17),
                festivityCountdown(6, 4), getAltro()));
        list.add(24, new Festivita(25, getResources().getString(R.string.otherfestivity42),
                festivityCountdown(6, 9), getAltro()));
        list.add(25, new Festivita(26, getResources().getString(R.string.otherfestivity18),
                festivityCountdown(6, 19), getAltro()));
        list.add(26, new Festivita(27, getResources().getString(R.string.otherfestivity34),
                festivityCountdown(6, 29), getAltro()));
        list.add(27, new Festivita(28, getResources().getString(R.string.otherfestivity43),
                festivityCountdown(7, 9), getAltro()));
        list.add(28, new Festivita(29, getResources().getString(R.string.otherfestivity44),
                festivityCountdown(8, 9), getAltro()));
        list.add(29, new Festivita(30, getResources().getString(R.string.otherfestivity20),
                festivityCountdown(8, 21), getAltro()));
        list.add(30, new Festivita(31, getResources().getString(R.string.otherfestivity21),
                festivityCountdown(9, 31), getAltro()));
        // 1 November (month 10) at position 31 with id 32.
        list.add(31, new Festivita(32, getResources().getString(R.string.otherfestivity22),
                festivityCountdown(10, 1), getAltro()));
        list.add(32, new Festivita(33, getResources().getString(R.string.otherfestivity35),
                festivityCountdown(10, 9), getAltro()));
        // 11 November is the last fixed November date before the year-dependent pair, which fills
        // positions 34 and 35.
        list.add(33, new Festivita(34, getResources().getString(R.string.otherfestivity23),
                festivityCountdown(10, 11), getAltro()));

        // Only the day of month is read, because getThanksgiving always returns a date in month 10
        // (November) of the current year. Its day lies between 22 and 28: the first Thursday is
        // day 1 to 7, and 21 days are added.
        int day = getThanksgiving().get(Calendar.DAY_OF_MONTH);
        // Only day 28 passes this test. That happens when 1 November is a Friday: getThanksgiving
        // moves to 7 November, adds 21 and gives 28, which is later than the fixed 27 November
        // entry. This branch then puts the fixed entry first, at position 34. For days 22 to 27
        // the else branch puts the computed entry first; on day 27 the two share a date.
        if(day > 27){
            // The fixed 27 November entry keeps id 36 whichever position it takes, so the id
            // follows the entry and not the slot.
            list.add(34, new Festivita(36, getResources().getString(R.string.otherfestivity36),
                    festivityCountdown(10, 27), getAltro()));
            // festivityCountdown(10, day) rebuilds the timestamp from month and day alone. The
            // time of day therefore follows festivityCountdown's rule, not the time held in the
            // getThanksgiving calendar. This entry keeps id 35 in both branches.
            list.add(35, new Festivita(35, getResources().getString(R.string.otherfestivity24),
                    festivityCountdown(10, day), getAltro()));
        }else{
            // Usual case (day 22 to 27): the computed date comes first, at position 34, with the
            // same id 35 as in the other branch.
            list.add(34, new Festivita(35, getResources().getString(R.string.otherfestivity24),
                    festivityCountdown(10, day), getAltro()));
            list.add(35, new Festivita(36, getResources().getString(R.string.otherfestivity36),
                    festivityCountdown(10, 27), getAltro()));
        }

        // December entries start at position 36 with id 37, whichever branch ran, because both
        // branches add exactly two entries.
        list.add(36, new Festivita(37, getResources().getString(R.string.otherfestivity25),
                festivityCountdown(11, 5), getAltro()));
        list.add(37, new Festivita(38, getResources().getString(R.string.otherfestivity45),
                festivityCountdown(11, 9), getAltro()));
        list.add(38, new Festivita(39, getResources().getString(R.string.otherfestivity27),
                festivityCountdown(11, 25), getAltro()));
        list.add(39, new Festivita(40, getResources().getString(R.string.otherfestivity37),
                festivityCountdown(11, 26), getAltro()));
        // 31 December is the last date; the list size is 41.
        list.add(40, new Festivita(41, getResources().getString(R.string.otherfestivity38),
                festivityCountdown(11, 31), getAltro()));

        // The list holds 41 entries, ordered by date in every year thanks to the branch above.
        return list;
    }

    /**
     * Returns nine entries grouped with getSabbath, each with a description. Four dates come from
     * values stored on the app object (getOstaraDate, getLithaDate, getMabonDate, getYuleDate),
     * read through the private Calendar helpers below. The other five dates are fixed: 2 February,
     * 30 April, 1 August, 31 October and 1 November. Both branches use the same nine dates in the
     * same order; only the name and description keys differ.
     */
    public List<Festivita> getListSabbath() {

        // The flag is read once per call from getApp().getEmisfero(). A false value selects the
        // first branch and a true value the second, so a changed setting only shows in lists built
        // afterwards.
        boolean emisferoSud = getApp().getEmisfero();

        // A fresh list per call, filled by exactly one of the two branches.
        List<Festivita> list = new ArrayList<>();

        // In this branch, positions 0 to 6 read sabbathN and sabbathN_desc with N equal to the
        // position plus one. For example, position 0, on 2 February (month 1), reads sabbath1.
        if(!emisferoSud){
            list.add(0, new Festivita(0, getResources().getString(R.string.sabbath1),
                    festivityCountdown(1, 2), getSabbath(),
                    getResources().getString(R.string.sabbath1_desc)));
            // Only month and day are taken from the stored date; festivityCountdown then
            // substitutes the current year. getOstaraCountdown is called twice here, building two
            // Calendar objects from the same stored milliseconds.
            list.add(1, new Festivita(1, getResources().getString(R.string.sabbath2),
                    festivityCountdown(getOstaraCountdown().get(Calendar.MONTH), getOstaraCountdown().get(Calendar.DAY_OF_MONTH)),
                    getSabbath(), getResources().getString(R.string.sabbath2_desc)));
            list.add(2, new Festivita(2, getResources().getString(R.string.sabbath3),
                    festivityCountdown(3, 30), getSabbath(),
                    getResources().getString(R.string.sabbath3_desc)));
            list.add(3, new Festivita(3, getResources().getString(R.string.sabbath4),
                    festivityCountdown(getLithaCountdown().get(Calendar.MONTH), getLithaCountdown().get(Calendar.DAY_OF_MONTH)),
                    getSabbath(), getResources().getString(R.string.sabbath4_desc)));
            list.add(4, new Festivita(4, getResources().getString(R.string.sabbath5),
                    festivityCountdown(7, 1), getSabbath(),
                    getResources().getString(R.string.sabbath5_desc)));
            list.add(5, new Festivita(5, getResources().getString(R.string.sabbath6),
                    festivityCountdown(getMabonCountdown().get(Calendar.MONTH), getMabonCountdown().get(Calendar.DAY_OF_MONTH)),
                    getSabbath(), getResources().getString(R.string.sabbath6_desc)));
            list.add(6, new Festivita(6, getResources().getString(R.string.sabbath7),
                    festivityCountdown(9, 31), getSabbath(),
                    getResources().getString(R.string.sabbath7_desc)));
            // Position 7, on 1 November, gets id 8 and its own name sabbath9. It reuses
            // sabbath7_desc, the description of the 31 October entry just before it.
            list.add(7, new Festivita(8, getResources().getString(R.string.sabbath9),
                    festivityCountdown(10, 1), getSabbath(),
                    getResources().getString(R.string.sabbath7_desc)));
            // The last position holds the date read through getYuleCountdown, with id 7 and the
            // sabbath8 strings. Ids and positions differ only for these last two entries.
            list.add(8, new Festivita(7, getResources().getString(R.string.sabbath8),
                    festivityCountdown(getYuleCountdown().get(Calendar.MONTH), getYuleCountdown().get(Calendar.DAY_OF_MONTH)),
                    getSabbath(), getResources().getString(R.string.sabbath8_desc)));
        }else{
            // This branch rotates the names sabbath1 to sabbath8 by four places over the same
            // dates. Position 0, on 2 February, reads sabbath5, and position 4, on 1 August (month
            // 7), reads sabbath1, so each name moves to the date half a year away from its slot in
            // the first branch.
            list.add(0, new Festivita(0, getResources().getString(R.string.sabbath5),
                    festivityCountdown(1, 2), getSabbath(),
                    getResources().getString(R.string.sabbath5_desc)));
            // The date read through getOstaraCountdown carries the sabbath6 strings here; the
            // first branch gives it sabbath2.
            list.add(1, new Festivita(1, getResources().getString(R.string.sabbath6),
                    festivityCountdown(getOstaraCountdown().get(Calendar.MONTH), getOstaraCountdown().get(Calendar.DAY_OF_MONTH)),
                    getSabbath(), getResources().getString(R.string.sabbath6_desc)));
            list.add(2, new Festivita(2, getResources().getString(R.string.sabbath7),
                    festivityCountdown(3, 30), getSabbath(),
                    getResources().getString(R.string.sabbath7_desc)));
            list.add(3, new Festivita(3, getResources().getString(R.string.sabbath8),
                    festivityCountdown(getLithaCountdown().get(Calendar.MONTH), getLithaCountdown().get(Calendar.DAY_OF_MONTH)),
                    getSabbath(), getResources().getString(R.string.sabbath8_desc)));
            list.add(4, new Festivita(4, getResources().getString(R.string.sabbath1),
                    festivityCountdown(7, 1), getSabbath(),
                    getResources().getString(R.string.sabbath1_desc)));
            list.add(5, new Festivita(5, getResources().getString(R.string.sabbath2),
                    festivityCountdown(getMabonCountdown().get(Calendar.MONTH), getMabonCountdown().get(Calendar.DAY_OF_MONTH)),
                    getSabbath(), getResources().getString(R.string.sabbath2_desc)));
            list.add(6, new Festivita(6, getResources().getString(R.string.sabbath3),
                    festivityCountdown(9, 31), getSabbath(),
                    getResources().getString(R.string.sabbath3_desc)));
            // Position 7, on 1 November, uses sabbath10 as its name with sabbath3_desc, the
            // description of the preceding 31 October entry. It gets id 8, like its counterpart in
            // the first branch.
            list.add(7, new Festivita(8, getResources().getString(R.string.sabbath10),
                    festivityCountdown(10, 1), getSabbath(),
                    getResources().getString(R.string.sabbath3_desc)));
            // The date read through getYuleCountdown carries the sabbath4 strings and id 7 in this
            // branch.
            list.add(8, new Festivita(7, getResources().getString(R.string.sabbath4),
                    festivityCountdown(getYuleCountdown().get(Calendar.MONTH), getYuleCountdown().get(Calendar.DAY_OF_MONTH)),
                    getSabbath(), getResources().getString(R.string.sabbath4_desc)));
        }

        // The list holds nine entries whichever branch ran.
        return list;
    }


    /**
     * Returns 56 entries whose ids 0 to 55 equal their positions. Each reads ellenicN and
     * ellenicN_desc, with N the position plus one, and takes getEllenic as its group. Four dates
     * hold two entries with the same timestamp: positions 6 and 7 on 28 February, 12 and 13 on 23
     * March, 20 and 21 on 25 May, and 45 and 46 on 19 October. Entries on the same date differ
     * only by id and strings.
     */
    public List<Festivita> getListEllenic(){

        // A fresh list per call.
        List<Festivita> list = new ArrayList<>();

        // Resource numbering starts at 1 here, so position 0 reads ellenic1 on 6 January (month
        // 0).
        list.add(0, new Festivita(0, getResources().getString(R.string.ellenic1),
                festivityCountdown(0, 6), getEllenic(),
                getResources().getString(R.string.ellenic1_desc)));
        list.add(1, new Festivita(1, getResources().getString(R.string.ellenic2),
                festivityCountdown(0, 21), getEllenic(),
                getResources().getString(R.string.ellenic2_desc)));
        list.add(2, new Festivita(2, getResources().getString(R.string.ellenic3),
                festivityCountdown(0, 23), getEllenic(),
                getResources().getString(R.string.ellenic3_desc)));
        list.add(3, new Festivita(3, getResources().getString(R.string.ellenic4),
                festivityCountdown(1, 5), getEllenic(),
                getResources().getString(R.string.ellenic4_desc)));
        list.add(4, new Festivita(4, getResources().getString(R.string.ellenic5),
                festivityCountdown(1, 19), getEllenic(),
                getResources().getString(R.string.ellenic5_desc)));
        list.add(5, new Festivita(5, getResources().getString(R.string.ellenic6),
                festivityCountdown(1, 21), getEllenic(),
                getResources().getString(R.string.ellenic6_desc)));
        list.add(6, new Festivita(6, getResources().getString(R.string.ellenic7),
                festivityCountdown(1, 28), getEllenic(),
                getResources().getString(R.string.ellenic7_desc)));
        // Same date as the entry before it, 28 February, so both get equal timestamps from
        // festivityCountdown when called within the same second.
        list.add(7, new Festivita(7, getResources().getString(R.string.ellenic8),
                festivityCountdown(1, 28), getEllenic(),
                getResources().getString(R.string.ellenic8_desc)));
        list.add(8, new Festivita(8, getResources().getString(R.string.ellenic9),
                festivityCountdown(2, 2), getEllenic(),
                getResources().getString(R.string.ellenic9_desc)));
        list.add(9, new Festivita(9, getResources().getString(R.string.ellenic10),
                festivityCountdown(2, 14), getEllenic(),
                getResources().getString(R.string.ellenic10_desc)));
        list.add(10, new Festivita(10, getResources().getString(R.string.ellenic11),
                festivityCountdown(2, 16), getEllenic(),
                getResources().getString(R.string.ellenic11_desc)));
        list.add(11, new Festivita(11, getResources().getString(R.string.ellenic12),
                festivityCountdown(2, 18), getEllenic(),
                getResources().getString(R.string.ellenic12_desc)));
        list.add(12, new Festivita(12, getResources().getString(R.string.ellenic13),
                festivityCountdown(2, 23), getEllenic(),
                getResources().getString(R.string.ellenic13_desc)));
        list.add(13, new Festivita(13, getResources().getString(R.string.ellenic14),
                festivityCountdown(2, 23), getEllenic(),
                getResources().getString(R.string.ellenic14_desc)));
        list.add(14, new Festivita(14, getResources().getString(R.string.ellenic15),
                festivityCountdown(3, 13), getEllenic(),
                getResources().getString(R.string.ellenic15_desc)));
        list.add(15, new Festivita(15, getResources().getString(R.string.ellenic16),
                festivityCountdown(3, 23), getEllenic(),
                getResources().getString(R.string.ellenic16_desc)));
        list.add(16, new Festivita(16, getResources().getString(R.string.ellenic17),
                festivityCountdown(3, 26), getEllenic(),
                getResources().getString(R.string.ellenic17_desc)));
        list.add(17, new Festivita(17, getResources().getString(R.string.ellenic18),
                festivityCountdown(4, 21), getEllenic(),
                getResources().getString(R.string.ellenic18_desc)));
        list.add(18, new Festivita(18, getResources().getString(R.string.ellenic19),
                festivityCountdown(4, 23), getEllenic(),
                getResources().getString(R.string.ellenic19_desc)));
        list.add(19, new Festivita(19, getResources().getString(R.string.ellenic20),
                festivityCountdown(4, 24), getEllenic(),
                getResources().getString(R.string.ellenic20_desc)));
        list.add(20, new Festivita(20, getResources().getString(R.string.ellenic21),
                festivityCountdown(4, 25), getEllenic(),
                getResources().getString(R.string.ellenic21_desc)));
        list.add(21, new Festivita(21, getResources().getString(R.string.ellenic22),
                festivityCountdown(4, 25), getEllenic(),
                getResources().getString(R.string.ellenic22_desc)));
        list.add(22, new Festivita(22, getResources().getString(R.string.ellenic23),
                festivityCountdown(4, 30), getEllenic(),
                getResources().getString(R.string.ellenic23_desc)));
        // 31 May (month 4, day 31) is a valid date. A day beyond a month's end would roll into the
        // next month, as described at festivityCountdown.
        list.add(23, new Festivita(23, getResources().getString(R.string.ellenic24),
                festivityCountdown(4, 31), getEllenic(),
                getResources().getString(R.string.ellenic24_desc)));
        list.add(24, new Festivita(24, getResources().getString(R.string.ellenic25),
                festivityCountdown(5, 7), getEllenic(),
                getResources().getString(R.string.ellenic25_desc)));
        list.add(25, new Festivita(25, getResources().getString(R.string.ellenic26),
                festivityCountdown(5, 16), getEllenic(),
                getResources().getString(R.string.ellenic26_desc)));
        list.add(26, new Festivita(26, getResources().getString(R.string.ellenic27),
                festivityCountdown(5, 18), getEllenic(),
                getResources().getString(R.string.ellenic27_desc)));
        list.add(27, new Festivita(27, getResources().getString(R.string.ellenic28),
                festivityCountdown(6, 3), getEllenic(),
                getResources().getString(R.string.ellenic28_desc)));
        list.add(28, new Festivita(28, getResources().getString(R.string.ellenic29),
                festivityCountdown(6, 19), getEllenic(),
                getResources().getString(R.string.ellenic29_desc)));
        list.add(29, new Festivita(29, getResources().getString(R.string.ellenic30),
                festivityCountdown(6, 27), getEllenic(),
                getResources().getString(R.string.ellenic30_desc)));
        list.add(30, new Festivita(30, getResources().getString(R.string.ellenic31),
                festivityCountdown(6, 30), getEllenic(),
                getResources().getString(R.string.ellenic31_desc)));
        list.add(31, new Festivita(31, getResources().getString(R.string.ellenic32),
                festivityCountdown(6, 31), getEllenic(),
                getResources().getString(R.string.ellenic32_desc)));
        list.add(32, new Festivita(32, getResources().getString(R.string.ellenic33),
                festivityCountdown(7, 7), getEllenic(),
                getResources().getString(R.string.ellenic33_desc)));
        list.add(33, new Festivita(33, getResources().getString(R.string.ellenic34),
                festivityCountdown(7, 14), getEllenic(),
                getResources().getString(R.string.ellenic34_desc)));
        list.add(34, new Festivita(34, getResources().getString(R.string.ellenic35),
                festivityCountdown(7, 30), getEllenic(),
                getResources().getString(R.string.ellenic35_desc)));
        list.add(35, new Festivita(35, getResources().getString(R.string.ellenic36),
                festivityCountdown(8, 3), getEllenic(),
                getResources().getString(R.string.ellenic36_desc)));
        list.add(36, new Festivita(36, getResources().getString(R.string.ellenic37),
                festivityCountdown(8, 15), getEllenic(),
                getResources().getString(R.string.ellenic37_desc)));
        list.add(37, new Festivita(37, getResources().getString(R.string.ellenic38),
                festivityCountdown(8, 17), getEllenic(),
                getResources().getString(R.string.ellenic38_desc)));
        list.add(38, new Festivita(38, getResources().getString(R.string.ellenic39),
                festivityCountdown(8, 18), getEllenic(),
                getResources().getString(R.string.ellenic39_desc)));
        list.add(39, new Festivita(39, getResources().getString(R.string.ellenic40),
                festivityCountdown(8, 20), getEllenic(),
                getResources().getString(R.string.ellenic40_desc)));
        list.add(40, new Festivita(40, getResources().getString(R.string.ellenic41),
                festivityCountdown(8, 25), getEllenic(),
                getResources().getString(R.string.ellenic41_desc)));
        list.add(41, new Festivita(41, getResources().getString(R.string.ellenic42),
                festivityCountdown(8, 28), getEllenic(),
                getResources().getString(R.string.ellenic42_desc)));
        list.add(42, new Festivita(42, getResources().getString(R.string.ellenic43),
                festivityCountdown(8, 30), getEllenic(),
                getResources().getString(R.string.ellenic43_desc)));
        list.add(43, new Festivita(43, getResources().getString(R.string.ellenic44),
                festivityCountdown(9, 4), getEllenic(),
                getResources().getString(R.string.ellenic44_desc)));
        list.add(44, new Festivita(44, getResources().getString(R.string.ellenic45),
                festivityCountdown(9, 18), getEllenic(),
                getResources().getString(R.string.ellenic45_desc)));
        list.add(45, new Festivita(45, getResources().getString(R.string.ellenic46),
                festivityCountdown(9, 19), getEllenic(),
                getResources().getString(R.string.ellenic46_desc)));
        list.add(46, new Festivita(46, getResources().getString(R.string.ellenic47),
                festivityCountdown(9, 19), getEllenic(),
                getResources().getString(R.string.ellenic47_desc)));
        list.add(47, new Festivita(47, getResources().getString(R.string.ellenic48),
                festivityCountdown(9, 20), getEllenic(),
                getResources().getString(R.string.ellenic48_desc)));
        list.add(48, new Festivita(48, getResources().getString(R.string.ellenic49),
                festivityCountdown(9, 21), getEllenic(),
                getResources().getString(R.string.ellenic49_desc)));
        list.add(49, new Festivita(49, getResources().getString(R.string.ellenic50),
                festivityCountdown(9, 23), getEllenic(),
                getResources().getString(R.string.ellenic50_desc)));
        list.add(50, new Festivita(50, getResources().getString(R.string.ellenic51),
                festivityCountdown(9, 25), getEllenic(),
                getResources().getString(R.string.ellenic51_desc)));
        list.add(51, new Festivita(51, getResources().getString(R.string.ellenic52),
                festivityCountdown(9, 31), getEllenic(),
                getResources().getString(R.string.ellenic52_desc)));
        list.add(52, new Festivita(52, getResources().getString(R.string.ellenic53),
                festivityCountdown(10, 1), getEllenic(),
                getResources().getString(R.string.ellenic53_desc)));
        list.add(53, new Festivita(53, getResources().getString(R.string.ellenic54),
                festivityCountdown(10, 11), getEllenic(),
                getResources().getString(R.string.ellenic54_desc)));
        list.add(54, new Festivita(54, getResources().getString(R.string.ellenic55),
                festivityCountdown(10, 21), getEllenic(),
                getResources().getString(R.string.ellenic55_desc)));
        // The last entry falls on 19 December (month 11), at position and id 55.
        list.add(55, new Festivita(55, getResources().getString(R.string.ellenic56),
                festivityCountdown(11, 19), getEllenic(),
                getResources().getString(R.string.ellenic56_desc)));

        // The list holds 56 entries in date order.
        return list;
    }

    /**
     * Turns a zero-based month (0 is January, 11 is December) and a day of month into epoch
     * milliseconds for that date in the current year, in the default time zone. The result is an
     * absolute instant, not a remaining duration. No rollover to next year is made, so a date
     * already past this year yields a timestamp in the past.
     */
    private long festivityCountdown(int mese, int giorno){

        // Calendar.getInstance starts from the current moment. That moment supplies the year and
        // every field that the following set call leaves alone.
        Calendar dataCal = Calendar.getInstance();
        // set(year, month, date, hourOfDay, minute) puts hour and minute at 0:00, but seconds and
        // milliseconds keep their current values. Calendar is lenient by default, so an
        // out-of-range day rolls over: (1, 30) would give 2 March, or 1 March in a leap year.
        dataCal.set(dataCal.get(Calendar.YEAR), mese, giorno, 0, 0);
        // getTimeInMillis recomputes the instant from the fields just set, so the returned value
        // already reflects any rollover.
        return dataCal.getTimeInMillis();
    }

    /**
     * Wraps the value stored on the app object in a Calendar in the default time zone, so
     * getListSabbath can read MONTH and DAY_OF_MONTH from it. The stored year is not used there.
     */
    private Calendar getOstaraCountdown(){

        // A new Calendar on each call; callers may change it without touching the stored value.
        Calendar cal = Calendar.getInstance();
        // setTimeInMillis replaces the whole current moment with the stored instant.
        cal.setTimeInMillis(getApp().getOstaraDate());
        return cal;
    }

    /**
     * Same pattern as getOstaraCountdown, reading getLithaDate.
     */
    private Calendar getLithaCountdown(){

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getApp().getLithaDate());
        return cal;
    }

    /**
     * Same pattern as getOstaraCountdown, reading getMabonDate.
     */
    private Calendar getMabonCountdown(){

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getApp().getMabonDate());
        return cal;
    }

    /**
     * Same pattern as getOstaraCountdown, reading getYuleDate.
     */
    private Calendar getYuleCountdown(){

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getApp().getYuleDate());
        return cal;
    }

    // quarto giovedì di novembre dell'anno corrente
    private Calendar getThanksgiving(){

        // Starts from the current moment, which fixes the year and the time of day of the result.
        Calendar c = Calendar.getInstance();

        // The two set calls are resolved together at the next get. The result is 1 November (month
        // 10) of the current year, whatever today's date is.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, 10);

        // Weekday of 1 November, from Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
        int weekDay = c.get(Calendar.DAY_OF_WEEK);

        // Both log lines print weekDay, the weekday of 1 November read before the switch.
        Log.e(LOG_TAG, "Prima dello switch " + weekDay);

        // porta la data al primo giovedì del mese
        switch (weekDay) {
            // Each case adds (THURSDAY − weekDay + 7) mod 7 days to reach the first Thursday. From
            // Sunday that is 4, giving 5 November, and from Monday 3.
            case Calendar.SUNDAY:
                c.add(Calendar.DAY_OF_MONTH, 4);
                break;
            case Calendar.MONDAY:
                c.add(Calendar.DAY_OF_MONTH, 3);
                break;
            case Calendar.TUESDAY:
                c.add(Calendar.DAY_OF_MONTH, 2);
                break;
            case Calendar.WEDNESDAY:
                c.add(Calendar.DAY_OF_MONTH, 1);
                break;
            // If 1 November is a Thursday, the first Thursday is day 1 and the final result is day
            // 22, the earliest possible.
            case Calendar.THURSDAY:
                break;
            // From Friday the next Thursday is 6 days on, giving 7 November and, after the 21 days
            // below, 28 November. This is the only case that sends getListFeste into its first
            // branch.
            case Calendar.FRIDAY:
                c.add(Calendar.DAY_OF_MONTH, 6);
                break;
            case Calendar.SATURDAY:
                c.add(Calendar.DAY_OF_MONTH, 5);
                break;
        }

        // This second log line prints the same weekDay value as the first; the adjusted date
        // itself is not logged.
        Log.e(LOG_TAG, "Dopo lo switch " + weekDay);

        // Three more weeks move from the first Thursday (day 1 to 7) to the fourth (day 22 to 28).
        // The result stays inside November, which has 30 days.
        c.add(Calendar.DAY_OF_MONTH, 21);

        // The returned Calendar keeps the current time of day; getListFeste reads only its
        // DAY_OF_MONTH.
        return c;
    }
}
