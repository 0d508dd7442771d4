/*
 * Supplies a fixed catalog of frame and model records built entirely from literals, with no I/O
 * and no inputs. Callers reach it through the single shared instance. Each call to getFrames or
 * getModels allocates a new ArrayList filled with newly constructed entities, so one caller's
 * edits to a returned list never reach another caller. The two lists are linked only by numbers: a
 * frame's trailing long lines up with a model's leading id, as frame 1 and model 1 both carry
 * Nexus 5 paths. No call order is required and no state carries over between calls.
 */
package cn.elratix.snapmod.catalog;

import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder: apart from instance it declares no fields, so both methods depend only on the
 * literals written in them and return equal content on every call.
 */
public final class PresetCatalog {

  /**
   * Eagerly created when the class initializes. Together with the private constructor it is the
   * only PresetCatalog that can exist, so callers go through PresetCatalog.instance rather than
   * new.
   */
  public static final PresetCatalog instance = new PresetCatalog();

  /**
   * Private and empty so no second instance can be made from outside; nothing needs setting up
   * because the class keeps no state.
   */
  private PresetCatalog() {

  }

  /**
   * Builds the frame list from scratch on every call, which allocates every Frame again; callers
   * that need it often may want to keep the result. Entries are added in ascending frame id order
   * with gaps, so list position is not the id and lookups must match on the id value. The final
   * long of each entry matches a Model id created in getModels. Several frames can share one model
   * id when they differ by colour, orientation or layout.
   */
  public final List<Frame> getFrames() {
    // A fresh mutable list per call; a caller may add, remove or sort it without changing what
    // later calls return.
    List<Frame> linkedList = new ArrayList<>();

    // In the entries traced here the last pair of ints fits inside the first pair once shifted by
    // the middle pair. Here 304 + 1080 = 1384, which is at most 1690, and 421 + 1920 = 2341, which
    // is at most 2858. A new entry should keep that arithmetic. The trailing 1L matches model 1,
    // whose path is also google_nexus_5.
    linkedList.add(new Frame(1L, "snapmod/frame/google_nexus5_black.png", 1690, 2858, 304,
        421, 1080, 1920, 1L));

    // Points at model 2, the MEIZU Pro 5 entry; its last pair, 1080 and 1920, equals that model's
    // pair.
    linkedList.add(new Frame(2L, "snapmod/frame/meizu_pro5_black.png", 1680, 2988,
        300, 534, 1080, 1920, 2L));

    // Frames 3 to 6 repeat the same numbers for model 3 and differ only in path, so a geometry
    // change for this layout must be made in all four. Arithmetic: left offset 726, right
    // remainder 2036 - 726 - 1080 = 230.
    linkedList.add(new Frame(3L, "snapmod/frame/xiaomi_mi8_black.png", 2036, 2776,
        726, 238, 1080, 2248, 3L));

    linkedList.add(new Frame(4L, "snapmod/frame/xiaomi_mi8_white.png", 2036, 2776,
        726, 238, 1080, 2248, 3L));

    linkedList.add(new Frame(5L, "snapmod/frame/xiaomi_mi8_blue.png", 2036, 2776,
        726, 238, 1080, 2248, 3L));

    linkedList.add(new Frame(6L, "snapmod/frame/xiaomi_mi8_gold.png", 2036, 2776,
        726, 238, 1080, 2248, 3L));

    // The last pair need not equal the referenced model's pair. This frame carries 750 and 1334,
    // while model 4 carries 1440 and 2560. Code that needs the model's own numbers should read
    // them from the Model entry.
    linkedList.add(new Frame(7L, "snapmod/frame/google_nexus_6p_black.png", 1055, 1875, 153,
        270, 750, 1334, 4L));


    // Ids 8 and 9 are not used, so the list is not densely numbered. Frames 10 to 12 all point at
    // model 6 with identical numbers.
    linkedList.add(new Frame(10L, "snapmod/frame/meizu_mx5_black.png", 1630, 2850, 275,
        465, 1080, 1920, 6L));


    linkedList.add(new Frame(11L, "snapmod/frame/meizu_mx5_gold.png", 1630, 2850, 275,
        465, 1080, 1920, 6L));


    linkedList.add(new Frame(12L, "snapmod/frame/meizu_mx5_white.png", 1630, 2850,
        275, 465, 1080, 1920, 6L));

    // Frames 13 and 14 reference model 7. Their last pair, 815 by 1630, keeps a 1:2 ratio like the
    // model's 1080 by 2160 without matching it.
    linkedList.add(new Frame(13L, "snapmod/frame/ml_e3_black.png", 1216, 2160, 200,
        247, 815, 1630, 7L));

    linkedList.add(new Frame(14L, "snapmod/frame/ml_e3_gold.png", 1216, 2160, 200,
        247, 815, 1630, 7L));

    // Frames 15 and 18 to 20 all reference model 8. The first two use 1846 as the first value
    // while 19 and 20 use 1845; everything else is the same.
    linkedList.add(new Frame(15L, "snapmod/frame/meizu_15_black.png", 1846, 2306,
        217, 385, 845, 1502, 8L));


    linkedList.add(new Frame(18L, "snapmod/frame/meizu_15_blue.png", 1846, 2306,
        217, 385, 845, 1502, 8L));


    linkedList.add(new Frame(19L, "snapmod/frame/meizu_15_gold.png", 1845, 2306,
        217, 385, 845, 1502, 8L));

    linkedList.add(new Frame(20L, "snapmod/frame/meizu_15_wihte.png", 1845, 2306,
        217, 385, 845, 1502, 8L));


    // References model 11; frame 66 further down also references model 11 with entirely different
    // numbers. More than one layout per model is therefore normal, not a duplicate.
    linkedList.add(new Frame(24L, "snapmod/frame/oneplus_6_red.png", 1828, 2286,
        754, 294, 793, 1666, 11L));


    // Only frame for model 12. Offsets 711 and 209 plus 829 and 1740 give 1540 and 1949, inside
    // 1792 by 2240.
    linkedList.add(new Frame(25L, "snapmod/frame/oppo_r15_star.png", 1792, 2240,
        711, 209, 829, 1740, 12L));

    // Frames 26 to 28 reference model 13 with identical numbers; only the colour in the path
    // differs.
    linkedList.add(new Frame(26L, "snapmod/frame/google_pixel_black.png", 1480, 2920,
        200, 500, 1080, 1920, 13L));

    linkedList.add(new Frame(27L, "snapmod/frame/google_pixel_blue.png", 1480, 2920,
        200, 500, 1080, 1920, 13L));

    linkedList.add(new Frame(28L, "snapmod/frame/google_pixel_sliver.png", 1480, 2920,
        200, 500, 1080, 1920, 13L));


    // These reference model 9, although model 13 came just before. The list follows frame ids, so
    // model references do not rise with position. Here 200 + 1440 = 1640 fits in 1840, and 340 +
    // 2880 = 3220 fits in 3560.
    linkedList.add(new Frame(29L, "snapmod/frame/google_pixel_2_xl_black.png", 1840,
        3560, 200, 340, 1440, 2880, 9L));

    linkedList.add(new Frame(30L, "snapmod/frame/google_pixel_2_xl_white.png",
        1840, 3560, 200, 340, 1440, 2880, 9L));

    // Frames 31 to 33 reference model 10; the last pair equals that model's 1080 by 1920.
    linkedList.add(new Frame(31L, "snapmod/frame/google_pixel_2_black.png", 1320, 2649,
        120, 360, 1080, 1920, 10L));

    linkedList.add(new Frame(32L, "snapmod/frame/google_pixel_2_blue.png", 1320,
        2649, 120, 360, 1080, 1920, 10L));

    linkedList.add(new Frame(33L, "snapmod/frame/google_pixel_2_white.png",
        1320, 2649, 120, 360, 1080, 1920, 10L));

    // Five colour entries for model 14 share one set of numbers: 100 + 1440 = 1540 within 1640,
    // and 320 + 2960 = 3280 within 3600.
    linkedList.add(new Frame(34L, "snapmod/frame/samsung_s8_black.png", 1640, 3600, 100,
        320, 1440, 2960, 14L));

    linkedList.add(new Frame(35L, "snapmod/frame/samsung_s8_blue.png", 1640, 3600, 100,
        320, 1440, 2960, 14L));

    linkedList.add(new Frame(36L, "snapmod/frame/samsung_s8_gold.png", 1640, 3600, 100,
        320, 1440, 2960, 14L));

    linkedList.add(new Frame(37L, "snapmod/frame/samsung_s8_gray.png", 1640, 3600, 100,
        320, 1440, 2960, 14L));

    linkedList.add(new Frame(38L, "snapmod/frame/samsung_s8_silver.png", 1640, 3600, 100,
        320, 1440, 2960, 14L));

    // Ids 39 and 40 are skipped. Frames 41 and 42 use 1125 by 2436, the same pair that model 16
    // holds.
    linkedList.add(new Frame(41L, "snapmod/frame/apple_iphone_x_grey.png", 1500, 2980,
        187, 272, 1125, 2436, 16L));

    linkedList.add(new Frame(42L, "snapmod/frame/apple_iphone_x_silver.png", 1500,
        2980, 187, 272, 1125, 2436, 16L));

    // Frames 44 to 46 use 1242 by 2208 while model 17 holds 1080 by 1920, another case where the
    // two pairs differ.
    linkedList.add(new Frame(44L, "snapmod/frame/apple_iphone_8_plus_grey.png", 1850,
        3288, 304, 540, 1242, 2208, 17L));

    linkedList.add(new Frame(45L, "snapmod/frame/apple_iphone_8_plus_silver.png", 1850,
        3288, 304, 540, 1242, 2208, 17L));

    linkedList.add(new Frame(46L, "snapmod/frame/apple_iphone_8_plus_gold.png", 1850,
        3288, 304, 540, 1242, 2208, 17L));

    // First of two frames for model 18; the second, id 62, is added after the model 3 variants
    // rather than next to this one.
    linkedList.add(new Frame(47L, "snapmod/frame/xiaomi_mix_2s_black.png", 1500,
        2666, 205, 207, 1080, 2160, 18L));

    // Frames 48 and 49, and later 126, give model 19 a wide layout. Left offset 236, right
    // remainder 2340 - 236 - 1080 = 1024, so the last pair sits well to one side of the first.
    linkedList.add(new Frame(48L, "snapmod/frame/meizu_16_black.png", 2340,
        2800, 236, 303, 1080, 2160, 19L));

    linkedList.add(new Frame(49L, "snapmod/frame/meizu_16_white.png", 2340,
        2800, 236, 303, 1080, 2160, 19L));

    // Single frame for model 20. Ids 43 and 50 are unused around here.
    linkedList.add(new Frame(51L, "snapmod/frame/google_nexus_5x_black.png", 1450,
        2750, 181, 402, 1080, 1920, 20L));

    // Frames 52 to 54 share one set of numbers for model 21; the last pair, 750 by 1334, equals
    // the model's pair.
    linkedList.add(new Frame(52L, "snapmod/frame/apple_iphone_8_grey.png", 1100,
        2000, 175, 333, 750, 1334, 21L));

    linkedList.add(new Frame(53L, "snapmod/frame/apple_iphone_8_gold.png", 1100,
        2000, 175, 333, 750, 1334, 21L));

    linkedList.add(new Frame(54L, "snapmod/frame/apple_iphone_8_white.png", 1100,
        2000, 175, 333, 750, 1334, 21L));

    // The _v paths for model 19 narrow the first value from 2340 to 1580 and move the offset from
    // 236 to 244. The last pair stays 1080 by 2160, so margins become 244 and 1580 - 1324 = 256.
    linkedList.add(new Frame(55L, "snapmod/frame/meizu_16_black_v.png", 1580, 2800, 244,
        303, 1080, 2160, 19L));

    linkedList.add(new Frame(56L, "snapmod/frame/meizu_16_white_v.png", 1580,
        2800, 244, 303, 1080, 2160, 19L));

    // The _v variants of model 3 (id 58 is skipped) keep 1080 by 2248 but shrink the first value
    // to 1562. Left offset 240 and right remainder 1562 - 240 - 1080 = 242 are nearly equal, while
    // frames 3 to 6 have 726 and 230.
    linkedList.add(new Frame(57L, "snapmod/frame/xiaomi_mi8_black_v.png", 1562,
        2776, 240, 236, 1080, 2248, 3L));


    linkedList.add(new Frame(59L, "snapmod/frame/xiaomi_mi8_blue_v.png", 1562, 2776,
        240, 236, 1080, 2248, 3L));

    linkedList.add(new Frame(60L, "snapmod/frame/xiaomi_mi8_gold_v.png", 1562, 2776,
        240, 236, 1080, 2248, 3L));

    linkedList.add(new Frame(61L, "snapmod/frame/xiaomi_mi8_white_v.png", 1562, 2776,
        240, 236, 1080, 2248, 3L));

    // Second entry for model 18, identical in numbers to frame 47.
    linkedList.add(new Frame(62L, "snapmod/frame/xiaomi_mix_2s_white.png", 1500, 2666,
        205, 207, 1080, 2160, 18L));

    // Frames 63 and 64 reference model 22 with 720 by 1480, while model 22 holds 1440 by 2960.
    linkedList.add(new Frame(63L, "snapmod/frame/samsung_s9_black.png", 1046,
        1860, 163, 190, 720, 1480, 22L));

    linkedList.add(new Frame(64L, "snapmod/frame/samsung_s9_white.png", 1046,
        1860, 163, 190, 720, 1480, 22L));

    // Only frame for model 23; 232 + 1080 = 1312 within 1550, and 210 + 2280 = 2490 within 2755.
    linkedList.add(new Frame(65L, "snapmod/frame/vivo_x21_black.png", 1550, 2755,
        232, 210, 1080, 2280, 23L));

    // Second layout for model 11. Here the last pair, 1080 by 2280, equals the model's pair,
    // unlike frame 24's 793 by 1666.
    linkedList.add(new Frame(66L, "snapmod/frame/oneplus_6_black.png", 1530, 2720,
        225, 192, 1080, 2280, 11L));

    // Single frame for model 24, using 736 by 1469 against the model's 1080 by 2160.
    linkedList.add(new Frame(67L, "snapmod/frame/oneplus_5t_black.png", 1018,
        1810, 142, 170, 736, 1469, 24L));

    // Frames 68 to 71 are four colours for model 25 and match its 1440 by 2560 pair.
    linkedList.add(new Frame(68L, "snapmod/frame/samsung_s7_black.png",
        2030, 3608, 295, 524, 1440, 2560, 25L));

    linkedList.add(new Frame(69L, "snapmod/frame/samsung_s7_gold.png",
        2030, 3608, 295, 524, 1440, 2560, 25L));

    linkedList.add(new Frame(70L, "snapmod/frame/samsung_s7_silver.png", 2030, 3608, 295,
        524, 1440, 2560, 25L));

    linkedList.add(new Frame(71L, "snapmod/frame/samsung_s7_white.png", 2030, 3608, 295,
        524, 1440, 2560, 25L));

    // Single frame for model 26, one of two models whose display name is S5.
    linkedList.add(new Frame(72L, "snapmod/frame/samsung_s5_black.png", 1500,
        2666, 210, 374, 1080, 1920, 26L));

    // Frames 73 to 77 are five colours for model 27 with one shared set of numbers.
    linkedList.add(new Frame(73L, "snapmod/frame/samsung_note_5_black.png", 1960,
        3485, 262, 474, 1440, 2560, 27L));

    linkedList.add(new Frame(74L, "snapmod/frame/samsung_note_5_gold.png", 1960, 3485,
        262, 474, 1440, 2560, 27L));

    linkedList.add(new Frame(75L, "snapmod/frame/samsung_note_5_pink.png", 1960, 3485,
        262, 474, 1440, 2560, 27L));

    linkedList.add(new Frame(76L, "snapmod/frame/samsung_note_5_sliver.png", 1960, 3485,
        262, 474, 1440, 2560, 27L));

    linkedList.add(new Frame(77L, "snapmod/frame/samsung_note_5_white.png", 1960, 3485,
        262, 474, 1440, 2560, 27L));

    // Frames 78 to 80 reference model 28 with identical values.
    linkedList.add(new Frame(78L, "snapmod/frame/oneplus_3t_black.png", 1502, 2670,
        211, 350, 1080, 1920, 28L));

    linkedList.add(new Frame(79L, "snapmod/frame/oneplus_3t_gun.png", 1502, 2670,
        211, 350, 1080, 1920, 28L));

    linkedList.add(new Frame(80L, "snapmod/frame/oneplus_3t_white.png", 1502, 2670,
        211, 350, 1080, 1920, 28L));

    // Frames 81 and 82 reference model 29. Id 83 is then skipped.
    linkedList.add(new Frame(81L, "snapmod/frame/xiaomi_mi6_black.png", 1530, 2718,
        211, 375, 1080, 1920, 29L));

    linkedList.add(new Frame(82L, "snapmod/frame/xiaomi_mi6_blue.png", 1530, 2718,
        211, 375, 1080, 1920, 29L));

    // First of two frames for model 30; frame 151 keeps the same last pair, 1208 by 2476, but
    // changes the first pair and the offsets.
    linkedList.add(new Frame(84L, "snapmod/frame/samsung_note_8_black.png", 1765,
        3138, 278, 329, 1208, 2476, 30L));

    // Model 31 gets three frames: this one, 119 and 204. Their last pairs, 787 by 1588, 787 by
    // 1589 and 780 by 1594, are close but not equal, so none can be dropped as a copy.
    linkedList.add(new Frame(85L, "snapmod/frame/samsung_note_9_blue.png", 1600,
        2000, 277, 201, 787, 1588, 31L));

    // These _v entries add a second layout for model 8 beside frames 15 to 20, with 1080 by 1920
    // and much smaller first values.
    linkedList.add(new Frame(86L, "snapmod/frame/meizu_15_black_v.png", 1405,
        2496, 157, 283, 1080, 1920, 8L));

    linkedList.add(new Frame(87L, "snapmod/frame/meizu_15_white_v.png", 1405,
        2496, 157, 283, 1080, 1920, 8L));

    // Frames 88 and 89 reference model 32 with 666 by 1180, far below the model's 2160 by 3840.
    linkedList.add(new Frame(88L, "snapmod/frame/sony_xzp_black.png", 948,
        1686, 140, 251, 666, 1180, 32L));


    linkedList.add(new Frame(89L, "snapmod/frame/sony_xzp_red.png", 948,
        1686, 140, 251, 666, 1180, 32L));

    // Single frame for model 33. Its offsets, 137 and 117, are smaller than most entries around
    // it.
    linkedList.add(new Frame(90L, "snapmod/frame/essential_ph1_black.png", 1220,
        2168, 137, 117, 940, 1834, 33L));

    // Frames 91 and 92 reference model 34; 127 + 661 = 788 within 921, and 244 + 1151 = 1395
    // within 1638.
    linkedList.add(new Frame(91L, "snapmod/frame/oneplus_5_black.png", 921,
        1638, 127, 244, 661, 1151, 34L));

    linkedList.add(new Frame(92L, "snapmod/frame/oneplus_5_white.png", 921,
        1638, 127, 244, 661, 1151, 34L));

    // Single frame for model 35; id 94 is skipped after it.
    linkedList.add(new Frame(93L, "snapmod/frame/oppo_r17_black.png", 982,
        1744, 143, 120, 687, 1480, 35L));

    linkedList.add(new Frame(95L, "snapmod/frame/sony_xz3_black.png", 1578,
        2804, 231, 304, 1106, 2214, 37L));

    linkedList.add(new Frame(96L, "snapmod/frame/sony_xz2_green.png", 1626,
        2892, 269, 363, 1080, 2160, 38L));

    linkedList.add(new Frame(97L, "snapmod/frame/sony_xz2_p_white.png",
        1485, 2641, 198, 344, 1080, 1920, 39L));

    // References model 36 after frames for models 37 to 39, another place where the model order in
    // the list is not ascending.
    linkedList.add(new Frame(98L, "snapmod/frame/vivo_nex_black.png", 1680,
        2988, 232, 174, 1216, 2590, 36L));

    linkedList.add(new Frame(99L, "snapmod/frame/vivo_x23_red.png", 1442, 2564,
        197, 133, 1053, 2270, 40L));

    // Frames 100 to 104 each reference a different model, 41 to 45, one entry apiece.
    linkedList.add(new Frame(100L, "snapmod/frame/sony_xz1_blue.png", 1550,
        2756, 229, 424, 1080, 1920, 41L));

    linkedList.add(new Frame(101L, "snapmod/frame/sony_xz1compact_blue.png",
        1040, 1850, 160, 285, 720, 1280, 42L));

    linkedList.add(new Frame(102L, "snapmod/frame/sony_xzs_blue.png",
        1500, 2668, 203, 368, 1080, 1920, 43L));

    linkedList.add(new Frame(103L, "snapmod/frame/sony_xz2compact_green.png",
        1659, 2949, 285, 386, 1080, 2160, 44L));

    linkedList.add(new Frame(104L, "snapmod/frame/sony_xz1_sliver.png",
        1600, 2845, 262, 460, 1080, 1920, 45L));

    // Single frame for model 46 with 796 by 1414, against the model's 1440 by 2560.
    linkedList.add(new Frame(105L, "snapmod/frame/huawei_mate_10_black.png",
        1005, 1786, 102, 169, 796, 1414, 46L));

    // Single frame for model 47; 306 + 1440 = 1746 within 2058, and 379 + 2880 = 3259 within 3658.
    linkedList.add(new Frame(106L, "snapmod/frame/htc_u12p_black.png", 2058,
        3658, 306, 379, 1440, 2880, 47L));

    linkedList.add(new Frame(107L, "snapmod/frame/huawei_mate_rs_red.png",
        1020, 1814, 156, 188, 714, 1445, 48L));

    linkedList.add(new Frame(108L, "snapmod/frame/motorola_p30_black.png",
        1598, 2842, 256, 266, 1080, 2246, 49L));

    linkedList.add(new Frame(109L, "snapmod/frame/motorola_moto_z3_black.png",
        1502, 2671, 211, 244, 1080, 2160, 50L));

    linkedList.add(new Frame(110L, "snapmod/frame/motolora_moto_z_black.png",
        1990, 3540, 275, 424, 1440, 2560, 51L));

    // Frame for model 52, the Lenovo entry that shares the display name S5 with model 26.
    linkedList.add(new Frame(111L, "snapmod/frame/lenovo_s5_red.png", 1585,
        2818, 250, 329, 1080, 2160, 52L));

    linkedList.add(new Frame(112L, "snapmod/frame/motorola_z2_force_black.png",
        2028, 3606, 291, 466, 1440, 2560, 53L));

    linkedList.add(new Frame(113L, "snapmod/frame/huawei_mate_20_lite_black.png",
        1122, 1996, 172, 142, 774, 1676, 54L));

    linkedList.add(new Frame(114L, "snapmod/frame/lg_v30_black.png", 1080,
        1920, 148, 167, 788, 1589, 55L));

    // Frames 115 and 116 share numbers for model 56.
    linkedList.add(new Frame(115L, "snapmod/frame/smartisan_pro_black.png",
        1614, 2870, 267, 467, 1080, 1920, 56L));

    linkedList.add(new Frame(116L, "snapmod/frame/smartisan_pro_coffee.png",
        1614, 2870, 267, 467, 1080, 1920, 56L));

    linkedList.add(new Frame(117L, "snapmod/frame/htc_u11_black.png", 2035,
        3618, 293, 494, 1440, 2560, 57L));

    linkedList.add(new Frame(118L, "snapmod/frame/htc_u11_p_black.png", 1610,
        2861, 246, 328, 1110, 2213, 58L));

    // Third layout for model 31; see frame 85 above.
    linkedList.add(new Frame(119L, "snapmod/frame/samsung_note_9_blue_2.png",
        1125, 2000, 167, 211, 787, 1589, 31L));

    // Model 59 has two distinct layouts. In this one 499 + 544 = 1043 within 1154 and 131 + 1150 =
    // 1281 within 1442; frame 121 uses 780 by 1645 in a 1080 by 1918 frame.
    linkedList.add(new Frame(120L, "snapmod/frame/xiaomi_mi_8_life_gold.png",
        1154, 1442, 499, 131, 544, 1150, 59L));

    linkedList.add(new Frame(121L, "snapmod/frame/xiaomi_mi_8_life_gold_2.png",
        1080, 1918, 149, 119, 780, 1645, 59L));

    linkedList.add(new Frame(122L, "snapmod/frame/oppo_find_x_red.png",
        1116, 1986, 147, 104, 822, 1762, 60L));

    linkedList.add(new Frame(123L, "snapmod/frame/meizu_x8_black.png",
        1080, 1922, 153, 139, 774, 1597, 61L));

    linkedList.add(new Frame(124L, "snapmod/frame/meizu_x8_blue.png",
        1080, 1922, 153, 139, 774, 1597, 61L));

    linkedList.add(new Frame(125L, "snapmod/frame/meizu_v8_gold.png", 1080,
        1920, 162, 186, 761, 1519, 62L));

    // Third colour for model 19, added long after 48 and 49 but with exactly their numbers.
    linkedList.add(new Frame(126L, "snapmod/frame/meizu_16_blue.png", 2340,
        2800, 236, 303, 1080, 2160, 19L));

    linkedList.add(new Frame(127L, "snapmod/frame/nokia_7_plus_black.png",
        1380, 2455, 195, 255, 983, 1945, 63L));

    linkedList.add(new Frame(128L, "snapmod/frame/nokia_x5_black.png", 1352, 2405,
        195, 159, 957, 2019, 64L));

    // Frames 129 to 131 reference models 65 to 67, each with a different last pair inside the same
    // 1440 by 2560 first pair.
    linkedList.add(new Frame(129L, "snapmod/frame/huawei_mate_20_black.png",
        1440, 2560, 227, 258, 980, 2039, 65L));

    linkedList.add(new Frame(130L, "snapmod/frame/huawei_mate_20_x_black.png",
        1440, 2560, 252, 299, 928, 1939, 66L));

    linkedList.add(new Frame(131L, "snapmod/frame/huawei_mate_20_pro_black.png",
        1440, 2560, 245, 253, 944, 2031, 67L));

    linkedList.add(new Frame(132L, "snapmod/frame/xiaomi_mi5_white.png",
        1080, 1920, 162, 279, 755, 1340, 68L));

    // After id 133, ids 134 to 136 are unused. Frames 137 to 139 add a second layout for model 69:
    // 790 + 876 = 1666 within 1800, and 168 + 1896 = 2064 within 2249.
    linkedList.add(new Frame(133L, "snapmod/frame/xiaomi_mix_3_black_v.png",
        1500, 2669, 227, 193, 1050, 2272, 69L));


    linkedList.add(new Frame(137L, "snapmod/frame/xiaomi_mix_3_black.png", 1800,
        2249, 790, 168, 876, 1896, 69L));

    linkedList.add(new Frame(138L, "snapmod/frame/xiaomi_mix_3_blue.png", 1800, 2249,
        790, 168, 876, 1896, 69L));

    linkedList.add(new Frame(139L, "snapmod/frame/xiaomi_mix_3_green.png", 1800, 2249,
        790, 168, 876, 1896, 69L));

    // Frames 140 to 142 reference model 70 with identical numbers.
    linkedList.add(new Frame(140L, "snapmod/frame/meizu_note_8_red.png", 1598, 1998,
        93, 212, 778, 1555, 70L));

    linkedList.add(new Frame(141L, "snapmod/frame/meizu_note_8_blue.png", 1598,
        1998, 93, 212, 778, 1555, 70L));

    linkedList.add(new Frame(142L, "snapmod/frame/meizu_note_8_black.png", 1598,
        1998, 93, 212, 778, 1555, 70L));

    linkedList.add(new Frame(143L, "snapmod/frame/xiaomi_redmi_note5_black.png",
        1594, 2834, 255, 336, 1080, 2160, 71L));

    linkedList.add(new Frame(144L, "snapmod/frame/xiaomi_mi4_black.png",
        1554, 2764, 246, 400, 1080, 1920, 72L));

    linkedList.add(new Frame(145L, "snapmod/frame/xiaomi_mi4_white.png",
        1554, 2764, 246, 400, 1080, 1920, 72L));

    // Single frame for model 73; 256 + 1283 = 1539 within 1804, and 223 + 2630 = 2853 within 3206.
    linkedList.add(new Frame(146L, "snapmod/frame/google_pixel_3_xl_black.png",
        1804, 3206, 256, 223, 1283, 2630, 73L));

    // Frames 147 to 149 give model 74 a layout at 1080 by 2160. Frames 163 to 165 later add
    // another at 980 by 1960.
    linkedList.add(new Frame(147L, "snapmod/frame/google_pixel_3_black.png",
        1582, 2812, 247, 331, 1080, 2160, 74L));

    linkedList.add(new Frame(148L, "snapmod/frame/google_pixel_3_pink.png",
        1582, 2812, 247, 331, 1080, 2160, 74L));

    linkedList.add(new Frame(149L, "snapmod/frame/google_pixel_3_white.png",
        1582, 2812, 247, 331, 1080, 2160, 74L));

    // Second layout for model 30, after id 150 is skipped. Same last pair as frame 84, with
    // offsets 133 and 292 instead of 278 and 329.
    linkedList.add(new Frame(151L, "snapmod/frame/samsung_note_8_black_pencil.png",
        1723, 3063, 133, 292, 1208, 2476, 30L));

    linkedList.add(new Frame(152L, "snapmod/frame/oneplus_6t_black.png",
        1754, 3120, 253, 199, 1248, 2684, 75L));

    linkedList.add(new Frame(153L, "snapmod/frame/xiaomi_mi6x_black.png",
        900, 1600, 130, 162, 636, 1276, 76L));

    linkedList.add(new Frame(154L, "snapmod/frame/xiaomi_mi6x_red.png",
        900, 1600, 130, 162, 636, 1276, 76L));

    linkedList.add(new Frame(155L, "snapmod/frame/xiaomi_mi6x_white.png",
        900, 1600, 130, 162, 636, 1276, 76L));

    linkedList.add(new Frame(156L, "snapmod/frame/huawei_honor_magic_2_red.png",
        950, 1690, 138, 103, 677, 1466, 77L));

    // Six colour entries, 157 to 162, all reference model 78 and share 240 + 960 = 1200 within
    // 1440, and 293 + 1974 = 2267 within 2560.
    linkedList.add(new Frame(157L, "snapmod/frame/samsung_s9_2_burgundy_red.png",
        1440, 2560, 240, 293, 960, 1974, 78L));

    linkedList.add(new Frame(158L, "snapmod/frame/samsung_s9_2_coral_blue.png",
        1440, 2560, 240, 293, 960, 1974, 78L));

    linkedList.add(new Frame(159L, "snapmod/frame/samsung_s9_2_lilac_purple.png",
        1440, 2560, 240, 293, 960, 1974, 78L));

    linkedList.add(new Frame(160L, "snapmod/frame/samsung_s9_2_midnight_black.png",
        1440, 2560, 240, 293, 960, 1974, 78L));

    linkedList.add(new Frame(161L, "snapmod/frame/samsung_s9_2_sunrise_gold.png",
        1440, 2560, 240, 293, 960, 1974, 78L));

    linkedList.add(new Frame(162L, "snapmod/frame/samsung_s9_2_titanium_gray.png",
        1440, 2560, 240, 293, 960, 1974, 78L));

    // Second layout for model 74, within a 1440 by 2560 first pair instead of 1582 by 2812.
    linkedList.add(new Frame(163L, "snapmod/frame/google_pixel_3_clearly_white.png",
        1440, 2560, 230, 300, 980, 1960, 74L));

    linkedList.add(new Frame(164L, "snapmod/frame/google_pixel_3_just_black.png",
        1440, 2560, 230, 300, 980, 1960, 74L));

    linkedList.add(new Frame(165L, "snapmod/frame/google_pixel_3_not_pink.png",
        1440, 2560, 230, 300, 980, 1960, 74L));

    // Frames 166 to 173 cover models 79 to 82 in pairs or triples of identical numbers.
    linkedList.add(new Frame(166L, "snapmod/frame/meizu_mx2_black.png",
        1130, 2010, 165, 323, 800, 1280, 79L));

    linkedList.add(new Frame(167L, "snapmod/frame/meizu_mx2_white.png",
        1130, 2010, 165, 323, 800, 1280, 79L));

    linkedList.add(new Frame(168L, "snapmod/frame/meizu_mx3_black.png",
        1490, 2649, 210, 392, 1080, 1800, 80L));

    linkedList.add(new Frame(169L, "snapmod/frame/meizu_mx3_white.png",
        1490, 2649, 210, 392, 1080, 1800, 80L));

    linkedList.add(new Frame(170L, "snapmod/frame/meizu_mx4_black.png",
        1466, 2605, 157, 343, 1152, 1920, 81L));

    linkedList.add(new Frame(171L, "snapmod/frame/meizu_pro6_black.png",
        1510, 2686, 215, 383, 1080, 1920, 82L));

    linkedList.add(new Frame(172L, "snapmod/frame/meizu_pro6_gold.png",
        1510, 2686, 215, 383, 1080, 1920, 82L));

    linkedList.add(new Frame(173L, "snapmod/frame/meizu_pro6_white.png",
        1510, 2686, 215, 383, 1080, 1920, 82L));

    linkedList.add(new Frame(174L, "snapmod/frame/huawei_nova_4_red.png",
        1508, 2682, 211, 172, 1080, 2310, 83L));

    // Frames 175 to 177 have large offsets, 562 and 505: 562 + 624 = 1186 within 1294, and 505 +
    // 1289 = 1794 within 2302.
    linkedList.add(new Frame(175L, "snapmod/frame/xiaomi_mi8se_black.png",
        1294, 2302, 562, 505, 624, 1289, 84L));

    linkedList.add(new Frame(176L, "snapmod/frame/xiaomi_mi8se_blue.png",
        1294, 2302, 562, 505, 624, 1289, 84L));

    linkedList.add(new Frame(177L, "snapmod/frame/xiaomi_mi8se_red.png",
        1294, 2302, 562, 505, 624, 1289, 84L));

    linkedList.add(new Frame(178L, "snapmod/frame/motolora_g7_plus_red.png",
        1520, 2700, 221, 184, 1080, 2270, 85L));

    linkedList.add(new Frame(179L, "snapmod/frame/xiaomi_play_black.png",
        828, 1470, 122, 110, 580, 1222, 86L));

    linkedList.add(new Frame(180L, "snapmod/frame/xiaomi_play_blue.png",
        828, 1470, 122, 110, 580, 1222, 86L));

    linkedList.add(new Frame(181L, "snapmod/frame/xiaomi_play_red.png",
        828, 1470, 122, 110, 580, 1222, 86L));

    linkedList.add(new Frame(182L, "snapmod/frame/huawei_p20_black.png",
        994, 1766, 152, 136, 686, 1423, 87L));

    // Second layout for model 87. The last pair differs from frame 182 by one, 685 against 686,
    // and the offsets 509 and 93 are quite different.
    linkedList.add(new Frame(183L, "snapmod/frame/huawei_p20_black_2.png",
        1342, 1678, 509, 93, 685, 1423, 87L));

    linkedList.add(new Frame(184L, "snapmod/frame/sony_xperia_10_plus_black.png",
        1120, 1990, 211, 222, 701, 1635, 88L));

    // Square first pair for model 89: 1282 + 1080 = 2362 within 2800, and 223 + 2340 = 2563 within
    // 2800. Frame 207 adds a narrower layout for the same model.
    linkedList.add(new Frame(185L, "snapmod/frame/xiaomi_mi9_black.png",
        2800, 2800, 1282, 223, 1080, 2340, 89L));

    linkedList.add(new Frame(186L, "snapmod/frame/xiaomi_mi9_blue.png",
        2800, 2800, 1282, 223, 1080, 2340, 89L));

    linkedList.add(new Frame(187L, "snapmod/frame/xiaomi_mi9_red.png",
        2800, 2800, 1282, 223, 1080, 2340, 89L));

    linkedList.add(new Frame(188L, "snapmod/frame/samsung_galaxy_a8s_blue.png",
        1440, 2560, 230, 200, 986, 2130, 90L));

    linkedList.add(new Frame(189L, "snapmod/frame/samsung_galaxy_a8s_red.png",
        1440, 2560, 230, 200, 986, 2130, 90L));

    // Id 190 is skipped. This references model 92, while model 91 gets its only frame at id 205.
    linkedList.add(new Frame(191L, "snapmod/frame/samsung_s10_plus_black.png",
        1774, 3154, 237, 215, 1280, 2698, 92L));

    linkedList.add(new Frame(192L, "snapmod/frame/samsung_s10_e_yellow.png",
        1086, 1932, 161, 150, 772, 1615, 93L));

    // Model 94 gets a narrow _v layout here and a 1200 by 1500 one in frames 194 and 195. All
    // three keep 552 by 1146.
    linkedList.add(new Frame(193L, "snapmod/frame/meizu_note_9_white_v.png",
        766, 1364, 103, 102, 552, 1146, 94L));

    linkedList.add(new Frame(194L, "snapmod/frame/meizu_note_9_white.png",
        1200, 1500, 539, 161, 552, 1146, 94L));

    linkedList.add(new Frame(195L, "snapmod/frame/meizu_note_9_blue.png",
        1200, 1500, 539, 161, 552, 1146, 94L));

    linkedList.add(new Frame(196L, "snapmod/frame/motorola_g6_black.png",
        1612, 2866, 262, 314, 1080, 2160, 95L));

    linkedList.add(new Frame(197L, "snapmod/frame/huawei_p30_blue.png",
        1440, 2560, 266, 294, 915, 1975, 96L));

    linkedList.add(new Frame(198L, "snapmod/frame/huawei_p30_pro_blue.png",
        1440, 2560, 254, 273, 926, 1992, 97L));

    // The largest first pair in the list. 498 + 1644 = 2142 within 2640, and 448 + 3840 = 4288
    // within 4693; the last pair equals model 98's pair.
    linkedList.add(new Frame(199L, "snapmod/frame/song_xperia_1_black.png",
        2640, 4693, 498, 448, 1644, 3840, 98L));

    linkedList.add(new Frame(200L, "snapmod/frame/song_xperia_1_grey.png",
        2640, 4693, 498, 448, 1644, 3840, 98L));

    linkedList.add(new Frame(201L, "snapmod/frame/song_xperia_1_purple.png",
        2640, 4693, 498, 448, 1644, 3840, 98L));

    linkedList.add(new Frame(202L, "snapmod/frame/song_xperia_1_white.png",
        2640, 4693, 498, 448, 1644, 3840, 98L));

    linkedList.add(new Frame(203L, "snapmod/frame/oppo_reno_blue.png",
        1440, 2560, 221, 209, 993, 2124, 99L));

    linkedList.add(new Frame(204L, "snapmod/frame/samsung_note_9_black.png",
        1116, 1984, 168, 204, 780, 1594, 31L));

    // Only frame for model 91, placed between frames for models 31 and 100.
    linkedList.add(new Frame(205L, "snapmod/frame/samsung_s10_black_2.png",
        1700, 3023, 237, 216, 1225, 2569, 91L));


    linkedList.add(new Frame(206L, "snapmod/frame/lenovo_z6_pro_red.png",
        1585, 2819, 248, 233, 1080, 2340, 100L));

    linkedList.add(new Frame(207L, "snapmod/frame/xiaomi_mi9_black_single.png",
        1575, 2800, 247, 230, 1080, 2340, 89L));

    // Frames 208 to 210 and the _v frame 211 all reference model 101 and keep 925 by 1922. The
    // offset changes from 889 to 188 when the first value drops from 2000 to 1300.
    linkedList.add(new Frame(208L, "snapmod/frame/meizu_16s_black.png",
        2000, 2502, 889, 320, 925, 1922, 101L));

    linkedList.add(new Frame(209L, "snapmod/frame/meizu_16s_blue.png", 2000,
        2502, 889, 320, 925, 1922, 101L));

    linkedList.add(new Frame(210L, "snapmod/frame/meizu_16s_white.png", 2000,
        2502, 889, 320, 925, 1922, 101L));

    linkedList.add(new Frame(211L, "snapmod/frame/meizu_16s_black_v.png", 1300,
        2311, 188, 195, 925, 1922, 101L));

    linkedList.add(new Frame(212L, "snapmod/frame/oneplus_7_pro_black.png",
        1440, 2560, 222, 191, 999, 2162, 102L));

    // Frames 213 to 218 reference model 103. The three _v entries keep every value except the
    // first, 1406 instead of 2000, and the offset, 228 instead of 849.
    linkedList.add(new Frame(213L, "snapmod/frame/redmi_k20_black.png", 2000,
        2500, 849, 294, 938, 2004, 103L));

    linkedList.add(new Frame(214L, "snapmod/frame/redmi_k20_blue.png", 2000,
        2500, 849, 294, 938, 2004, 103L));

    linkedList.add(new Frame(215L, "snapmod/frame/redmi_k20_red.png", 2000,
        2500, 849, 294, 938, 2004, 103L));

    linkedList.add(new Frame(216L, "snapmod/frame/redmi_k20_black_v.png", 1406,
        2500, 228, 294, 938, 2004, 103L));

    linkedList.add(new Frame(217L, "snapmod/frame/redmi_k20_blue_v.png", 1406,
        2500, 228, 294, 938, 2004, 103L));

    linkedList.add(new Frame(218L, "snapmod/frame/redmi_k20_red_v.png", 1406,
        2500, 228, 294, 938, 2004, 103L));

    linkedList.add(new Frame(219L, "snapmod/frame/motorola_one_vision_black.png",
        1762, 3132, 338, 284, 1080, 2520, 104L));

    linkedList.add(new Frame(220L, "snapmod/frame/motorola_one_vision_blue.png",
        1762, 3132, 338, 284, 1080, 2520, 104L));

    linkedList.add(new Frame(221L, "snapmod/frame/motorola_z4_black.png",
        1634, 2906, 273, 278, 1080, 2340, 105L));

    linkedList.add(new Frame(222L, "snapmod/frame/oneplus_7_black.png",
        1630, 2898, 286, 291, 1080, 2340, 106L));

    // Model 107 has two layouts: 788 by 1646 here and 831 by 1762 in frame 224.
    linkedList.add(new Frame(223L, "snapmod/frame/samsung_note_10_black.png",
        1024, 1940, 126, 138, 788, 1646, 107L));

    linkedList.add(new Frame(224L, "snapmod/frame/samsung_note_10_black_2.png",
        1888, 2020, 662, 121, 831, 1762, 107L));

    // Square first pair for model 108; 392 + 930 = 1322 within 2400, and 236 + 2004 = 2240 within
    // 2400.
    linkedList.add(new Frame(225L, "snapmod/frame/realme_x_blue.png", 2400,
        2400, 392, 236, 930, 2004, 108L));

    // Frames 226 to 228 share 1067 + 904 = 1971 within 2500, and 229 + 1940 = 2169 within 2500.
    linkedList.add(new Frame(226L, "snapmod/frame/oppo_k3_green.png", 2500,
        2500, 1067, 229, 904, 1940, 109L));

    linkedList.add(new Frame(227L, "snapmod/frame/oppo_k3_red.png", 2500,
        2500, 1067, 229, 904, 1940, 109L));

    linkedList.add(new Frame(228L, "snapmod/frame/oppo_k3_white.png", 2500,
        2500, 1067, 229, 904, 1940, 109L));

    linkedList.add(new Frame(229L, "snapmod/frame/huawei_mate_30_pro_black.png",
        1440, 2560, 250, 306, 938, 1941, 110L));

    linkedList.add(new Frame(230L, "snapmod/frame/huawei_mate_30_black.png",
        1440, 2560, 274, 327, 886, 1908, 111L));

    // Id 231 is skipped. Frames 232 and 233 reference models 113 and 114 before frames 234 to 237
    // reference model 112.
    linkedList.add(new Frame(232L, "snapmod/frame/oneplus_7t_pro_blue.png",
        1440, 2560, 254, 262, 932, 2020, 113L));

    linkedList.add(new Frame(233L, "snapmod/frame/oneplus_7t_blue.png",
        1604, 2850, 261, 213, 1080, 2400, 114L));

    linkedList.add(new Frame(234L, "snapmod/frame/sony_xperia_5_black.png",
        1800, 3198, 357, 360, 1080, 2520, 112L));

    linkedList.add(new Frame(235L, "snapmod/frame/sony_xperia_5_blue.png",
        1800, 3198, 357, 360, 1080, 2520, 112L));

    linkedList.add(new Frame(236L, "snapmod/frame/sony_xperia_5_grey.png",
        1800, 3198, 357, 360, 1080, 2520, 112L));

    linkedList.add(new Frame(237L, "snapmod/frame/sony_xperia_5_red_2.png",
        1800, 3198, 357, 360, 1080, 2520, 112L));

    // Frames 238 and 239 share numbers for model 115. Frame 240 uses another layout, 802 by 1662
    // inside 2000 by 2000.
    linkedList.add(new Frame(238L, "snapmod/frame/meizu_16sp_black.png",
        1200, 2134, 170, 165, 861, 1783, 115L));

    linkedList.add(new Frame(239L, "snapmod/frame/meizu_16sp_white.png",
        1200, 2134, 170, 165, 861, 1783, 115L));

    linkedList.add(new Frame(240L, "snapmod/frame/meizu_16sp_green.png",
        2000, 2000, 902, 162, 802, 1662, 115L));

    linkedList.add(new Frame(241L, "snapmod/frame/smartisan_pro2s_black.png",
        1560, 2774, 240, 299, 1080, 2160, 116L));

    linkedList.add(new Frame(242L, "snapmod/frame/smartisan_pro2s_blue.png",
        1560, 2774, 240, 299, 1080, 2160, 116L));

    linkedList.add(new Frame(243L, "snapmod/frame/smartisan_pro2s_red.png",
        1560, 2774, 240, 299, 1080, 2160, 116L));

    linkedList.add(new Frame(244L, "snapmod/frame/smartisan_pro2s_white.png",
        1560, 2774, 240, 299, 1080, 2160, 116L));

    // Frames 245 to 247 reference model 117; margins are 95 on the left and 1280 - 95 - 1080 = 105
    // on the right.
    linkedList.add(new Frame(245L, "snapmod/frame/google_pixel_4_black.png",
        1280, 2680, 95, 237, 1080, 2280, 117L));

    linkedList.add(new Frame(246L, "snapmod/frame/google_pixel_4_orange.png",
        1280, 2680, 95, 237, 1080, 2280, 117L));

    linkedList.add(new Frame(247L, "snapmod/frame/google_pixel_4_white.png",
        1280, 2680, 95, 237, 1080, 2280, 117L));

    // Frames 248 to 250 reference model 118 and match its 1440 by 3040 pair.
    linkedList.add(new Frame(248L, "snapmod/frame/google_pixel_4_xl_balck.png",
        1700, 3668, 128, 367, 1440, 3040, 118L));

    linkedList.add(new Frame(249L, "snapmod/frame/google_pixel_4_xl_orange.png",
        1700, 3668, 128, 367, 1440, 3040, 118L));

    linkedList.add(new Frame(250L, "snapmod/frame/google_pixel_4_xl_white.png",
        1700, 3668, 128, 367, 1440, 3040, 118L));

    // Second layout for model 99 next to frame 203. This one uses 1078 by 2308, the other 993 by
    // 2124.
    linkedList.add(new Frame(251L, "snapmod/frame/oppo_reno_pccm00_green.png",
        1570, 2792, 246, 298, 1078, 2308, 99L));

    // Frame 252 matches model 119's 1080 by 2400. Frame 253, the highest id, uses 1375 by 3026
    // while model 120 holds 1440 by 3168. A new frame should take an id above 253 so that ids keep
    // rising.
    linkedList.add(new Frame(252L, "snapmod/frame/oneplus_8_green.png",
        1558, 2769, 239, 180, 1080, 2400, 119L));

    linkedList.add(new Frame(253L, "snapmod/frame/oneplus_8_pro_green.png",
        1920, 3412, 273, 188, 1375, 3026, 120L));

    // The caller owns the returned list; nothing here keeps a reference to it.
    return linkedList;
  }


  /**
   * Builds the model list anew on each call, in ascending id order with ids 5 and 15 unused. The
   * fourth argument and the brand string pair the same way in every entry, for example 1L with
   * Google, 2L with XiaoMi and 13L with Huawei. A new model should reuse an existing pairing
   * rather than mix them.
   */
  public final List<Model> getModels() {
    // Fresh per call, like the frame list, so callers may modify it freely.
    List<Model> linkedList = new ArrayList<>();

    // Id 1L is the value that frame 1 carries as its trailing long; the last pair 1080 and 1920
    // equals that frame's last pair.
    linkedList.add(new Model(1L, "snapmod/model/google_nexus_5.png", "Nexus 5", 1L,
        "Google", 1080, 1920));

    // Id 5 is skipped, so model ids cannot be assumed contiguous. Here 5L appears only as the
    // MEIZU brand number.
    linkedList.add(new Model(2L, "snapmod/model/meizu_pro5.png", "Pro 5", 5L,
        "MEIZU", 1080, 1920));

    linkedList.add(new Model(3L, "snapmod/model/xiaomi_mi_8.png", "Mi 8", 2L,
        "XiaoMi", 1080, 2248));

    // Holds 1440 by 2560 while its only frame, id 7, uses 750 by 1334.
    linkedList.add(new Model(4L, "snapmod/model/google_nexus_6p.png", "Nexus 6P",
        1L, "Google", 1440, 2560));

    linkedList.add(new Model(6L, "snapmod/model/meizu_mx5.png", "MX 5", 5L,
        "MEIZU", 1080, 1920));

    linkedList.add(new Model(7L, "snapmod/model/meizu_ml_e3.png", "mblu E3", 5L,
        "MEIZU", 1080, 2160));

    // The display name is only a number, "15"; names are not unique across brands, so brand and
    // name together identify an entry for display.
    linkedList.add(new Model(8L, "snapmod/model/meizu_15.png", "15", 5L, "MEIZU",
        1080, 1920));

    linkedList.add(new Model(9L, "snapmod/model/google_pixel_2_xl.png",
        "Pixel 2 XL", 1L, "Google", 1440, 2880));

    linkedList.add(new Model(10L, "snapmod/model/google_pixel_2.png", "Pixel 2",
        1L, "Google", 1080, 1920));

    // OnePlus uses 9L in every OnePlus entry in this list.
    linkedList.add(new Model(11L, "snapmod/model/oneplus_6_new.png", "6", 9L,
        "OnePlus", 1080, 2280));

    linkedList.add(new Model(12L, "snapmod/model/oppo_r15.png", "R15", 4L,
        "OPPO", 1080, 2280));

    linkedList.add(new Model(13L, "snapmod/model/google_pixel.png", "Pixel", 1L,
        "Google", 1080, 1920));

    // Id 15 follows as a gap, and 7L never appears as a brand number anywhere in this list.
    linkedList.add(new Model(14L, "snapmod/model/samsung_s8.png", "S8", 6L,
        "SAMSUNG", 1440, 2960));

    linkedList.add(new Model(16L, "snapmod/model/apple_iphone_x.png", "iPhone X",
        11L, "Apple", 1125, 2436));

    // Holds 1080 by 1920 while frames 44 to 46 use 1242 by 2208.
    linkedList.add(new Model(17L, "snapmod/model/apple_iphone_8_plus.png",
        "iPhone 8 Plus", 11L, "Apple", 1080, 1920));

    linkedList.add(new Model(18L, "snapmod/model/xiaomi_mix_2s.png", "Mix 2s", 2L,
        "XiaoMi", 1080, 2160));

    linkedList.add(new Model(19L, "snapmod/model/meizu_16.png", "16", 5L,
        "MEIZU", 1080, 2160));

    linkedList.add(new Model(20L, "snapmod/model/google_nexus_5x.png", "Nexus 5X",
        1L, "Google", 1080, 1920));

    linkedList.add(new Model(21L, "snapmod/model/apple_iphone_8.png", "iPhone 8",
        11L, "Apple", 750, 1334));

    linkedList.add(new Model(22L, "snapmod/model/samsung_s9.png", "S9", 6L,
        "SAMSUNG", 1440, 2960));

    linkedList.add(new Model(23L, "snapmod/model/vivo_x21.png", "X21", 3L,
        "VIVO", 1080, 2280));

    linkedList.add(new Model(24L, "snapmod/model/oneplus_5t.png", "5T", 9L,
        "OnePlus", 1080, 2160));

    linkedList.add(new Model(25L, "snapmod/model/samsung_s7.png", "S7", 6L,
        "SAMSUNG", 1440, 2560));

    // Shares the name "S5" with model 52 under Lenovo; only the id or the brand tells them apart.
    linkedList.add(new Model(26L, "snapmod/model/samsung_s5.png", "S5", 6L,
        "SAMSUNG", 1080, 1920));

    linkedList.add(new Model(27L, "snapmod/model/samsung_note_5.png", "Note 5", 6L,
        "SAMSUNG", 1440, 2560));

    linkedList.add(new Model(28L, "snapmod/model/oneplus_3t.png", "3T", 9L,
        "OnePlus", 1080, 1920));

    linkedList.add(new Model(29L, "snapmod/model/xiaomi_mi6.png", "Mi 6", 2L,
        "XiaoMi", 1080, 1920));

    // Name "Note 8" also belongs to MEIZU model 70.
    linkedList.add(new Model(30L, "snapmod/model/samsung_note_8.png", "Note 8", 6L,
        "SAMSUNG", 1440, 2960));

    // Name "Note 9" also belongs to MEIZU model 94. This model is referenced by three frames: 85,
    // 119 and 204.
    linkedList.add(new Model(31L, "snapmod/model/samsung_note_9.png", "Note 9", 6L,
        "SAMSUNG", 1440, 2960));

    // Holds 2160 by 3840 while frames 88 and 89 use 666 by 1180.
    linkedList.add(new Model(32L, "snapmod/model/sony_xpz.png", "Xperia XZ Premium",
        8L, "SONY", 2160, 3840));

    // Essential is paired with 12L and appears only here.
    linkedList.add(new Model(33L, "snapmod/model/essential_ph1.png", "PH-1", 12L,
        "Essential", 1312, 2560));

    linkedList.add(new Model(34L, "snapmod/model/oneplus_5.png", "5", 9L,
        "OnePlus", 1080, 1920));

    linkedList.add(new Model(35L, "snapmod/model/oppo_r17.png", "R17", 4L,
        "OPPO", 1080, 2280));

    // Holds 1080 by 2316 while frame 98 uses 1216 by 2590.
    linkedList.add(new Model(36L, "snapmod/model/vivo_nex.png", "NEX", 3L,
        "VIVO", 1080, 2316));

    linkedList.add(new Model(37L, "snapmod/model/sony_xz3.png", "Xperia XZ3", 8L,
        "SONY", 1440, 2880));

    linkedList.add(new Model(38L, "snapmod/model/sony_xz2.png", "Xperia XZ2", 8L,
        "SONY", 1080, 2160));

    linkedList.add(new Model(39L, "snapmod/model/sony_xz2_p.png",
        "Xperia XZ2 Premium", 8L, "SONY", 2160, 3840));

    linkedList.add(new Model(40L, "snapmod/model/vivo_x23.png", "X23", 3L,
        "VIVO", 1080, 2340));

    linkedList.add(new Model(41L, "snapmod/model/sony_xz.png", "Xperia XZ", 8L,
        "SONY", 1080, 1920));

    linkedList.add(new Model(42L, "snapmod/model/sony_xz1compact.png",
        "Xperia XZ1 Compact", 8L, "SONY", 720, 1280));

    linkedList.add(new Model(43L, "snapmod/model/sony_xzs.png", "Xperia XZs", 8L,
        "SONY", 1080, 1920));

    linkedList.add(new Model(44L, "snapmod/model/sony_xz2compact.png",
        "Xperia XZ2 Compact", 8L, "SONY", 1080, 2160));

    linkedList.add(new Model(45L, "snapmod/model/sony_xz1_1.png", "Xperia XZ1", 8L,
        "SONY", 1080, 1920));

    // Huawei entries all use 13L, including the Honor Magic 2 entry further down.
    linkedList.add(new Model(46L, "snapmod/model/huawei_mate_10_2.png", "Mate 10",
        13L, "Huawei", 1440, 2560));

    linkedList.add(new Model(47L, "snapmod/model/htc_u12_p.png", "U12+", 14L,
        "HTC", 1440, 2880));

    linkedList.add(new Model(48L, "snapmod/model/huawei_mate_rs.png", "Mate RS",
        13L, "Huawei", 1440, 2880));

    // Name "P30" is shared with Huawei model 96.
    linkedList.add(new Model(49L, "snapmod/model/motorola_p30.png", "P30", 15L,
        "Motorola", 1080, 2246));

    linkedList.add(new Model(50L, "snapmod/model/motorola_moto_z3.png", "Moto Z3",
        15L, "Motorola", 1080, 2160));

    linkedList.add(new Model(51L, "snapmod/model/motorola_moto_z.png", "Moto Z",
        15L, "Motorola", 1440, 2560));

    linkedList.add(new Model(52L, "snapmod/model/lenovo_s5.png", "S5", 16L,
        "Lenovo", 1080, 2160));

    linkedList.add(new Model(53L, "snapmod/model/motorola_z2_force.png",
        "Moto Z2 Force", 15L, "Motorola", 1440, 2560));

    linkedList.add(new Model(54L, "snapmod/model/huawei_mate_20_lite.png",
        "Mate 20 Lite", 13L, "Huawei", 1080, 2340));

    // LG with 17L appears only in this entry.
    linkedList.add(new Model(55L, "snapmod/model/lg_v30.png", "V30", 17L, "LG",
        1440, 2880));

    // Smartisan uses 10L here and in model 116.
    linkedList.add(new Model(56L, "snapmod/model/smartisan_pro.png", "Pro",
        10L, "Smartisan", 1080, 1920));

    linkedList.add(new Model(57L, "snapmod/model/htc_u11.png", "U11", 14L,
        "HTC", 1440, 2560));

    linkedList.add(new Model(58L, "snapmod/model/htc_u11_p.png", "U11+", 14L,
        "HTC", 1440, 2880));

    // Model 59 is referenced by two frames with different layouts, ids 120 and 121.
    linkedList.add(new Model(59L, "snapmod/model/xiaomi_mi_8_life.png",
        "Mi 8 Youth", 2L, "XiaoMi", 1080, 2280));

    linkedList.add(new Model(60L, "snapmod/model/oppo_find_x.png", "Find X",
        4L, "OPPO", 1080, 2340));

    linkedList.add(new Model(61L, "snapmod/model/meizu_x8.png", "X8", 5L,
        "MEIZU", 1080, 2220));

    linkedList.add(new Model(62L, "snapmod/model/meizu_v8.png", "V8", 5L,
        "MEIZU", 720, 1440));

    // Nokia uses 18L in models 63 and 64.
    linkedList.add(new Model(63L, "snapmod/model/nokia_7_plus.png", "7 Plus",
        18L, "Nokia", 1080, 2160));

    linkedList.add(new Model(64L, "snapmod/model/nokia_x5.png", "X5", 18L,
        "Nokia", 720, 1520));

    linkedList.add(new Model(65L, "snapmod/model/huawei_mete_20.png", "Mate 20",
        13L, "Huawei", 1080, 2244));

    linkedList.add(new Model(66L, "snapmod/model/huawei_mate_20_x.png",
        "Mate 20 X", 13L, "Huawei", 1080, 2244));

    linkedList.add(new Model(67L, "snapmod/model/huawei_mate_20_pro.png",
        "Mate 20 Pro", 13L, "Huawei", 1440, 3120));

    linkedList.add(new Model(68L, "snapmod/model/xiaomi_mi5.png", "Mi 5",
        2L, "XiaoMi", 1080, 1920));

    // Referenced by a _v frame, 133, and by three colour frames, 137 to 139.
    linkedList.add(new Model(69L, "snapmod/model/xiaomi_mix_3.png", "Mix 3",
        2L, "XiaoMi", 1080, 2340));

    linkedList.add(new Model(70L, "snapmod/model/meizu_note_8.png", "Note 8",
        5L, "MEIZU", 1080, 2160));

    linkedList.add(new Model(71L, "snapmod/model/xiaomi_redmi_note5.png",
        "Redmi Note5", 2L, "XiaoMi", 1080, 2160));

    linkedList.add(new Model(72L, "snapmod/model/xiaomi_mi4.png", "Mi 4",
        2L, "XiaoMi", 1080, 1920));

    linkedList.add(new Model(73L, "snapmod/model/google_pixel_3_xl.png",
        "Pixel 3 XL", 1L, "Google", 1440, 2960));

    // Referenced by six frames in two layouts, ids 147 to 149 and 163 to 165; only the first group
    // uses this model's 1080 by 2160.
    linkedList.add(new Model(74L, "snapmod/model/google_pixel_3.png", "Pixel 3",
        1L, "Google", 1080, 2160));

    linkedList.add(new Model(75L, "snapmod/model/oneplus_6t.png", "6T", 9L,
        "OnePlus", 1080, 2340));

    linkedList.add(new Model(76L, "snapmod/model/xiaomi_mi6x.png", "Mi 6X",
        2L, "XiaoMi", 1080, 2160));

    // Filed under Huawei with 13L, keeping the brand number and brand string together.
    linkedList.add(new Model(77L, "snapmod/model/huawei_honor_magic_2.png",
        "Honor Magic 2", 13L, "Huawei", 1080, 2340));

    linkedList.add(new Model(78L, "snapmod/model/samsung_s9_plus.png", "S9+", 6L,
        "SAMSUNG", 1440, 2960));

    linkedList.add(new Model(79L, "snapmod/model/meizu_mx2.png", "MX 2", 5L,
        "MEIZU", 800, 1280));

    linkedList.add(new Model(80L, "snapmod/model/meizu_mx3.png", "MX 3", 5L,
        "MEIZU", 1080, 1800));

    linkedList.add(new Model(81L, "snapmod/model/meizu_mx4.png", "MX 4", 5L,
        "MEIZU", 1152, 1920));

    linkedList.add(new Model(82L, "snapmod/model/meizu_pro6.png", "Pro 6", 5L,
        "MEIZU", 1080, 1920));

    linkedList.add(new Model(83L, "snapmod/model/huawei_nova_4.png", "Nova 4",
        13L, "Huawei", 1080, 2310));

    linkedList.add(new Model(84L, "snapmod/model/xiaomi_mi8se.png", "Mi 8 SE", 2L,
        "XiaoMi", 1080, 2244));

    linkedList.add(new Model(85L, "snapmod/model/motorola_g7_plus.png",
        "G7 Plus", 15L, "Motorola", 1080, 2270));

    linkedList.add(new Model(86L, "snapmod/model/xiaomi_play.png", "Play", 2L,
        "XiaoMi", 1080, 2280));

    linkedList.add(new Model(87L, "snapmod/model/huawei_p20.png", "P20", 13L,
        "Huawei", 1080, 2240));

    linkedList.add(new Model(88L, "snapmod/model/snoy_xperia_10_plus.png",
        "Xperia 10 Plus", 8L, "SONY", 1080, 2520));

    linkedList.add(new Model(89L, "snapmod/model/xiaomi_mi9.png", "Mi 9", 2L,
        "XiaoMi", 1080, 2340));

    linkedList.add(new Model(90L, "snapmod/model/samsung_galaxy_a8s.png", "A8s",
        6L, "SAMSUNG", 1080, 2340));

    linkedList.add(new Model(91L, "snapmod/model/samsung_s10.png", "S10", 6L,
        "SAMSUNG", 1440, 3040));

    linkedList.add(new Model(92L, "snapmod/model/samsung_s10_plus.png", "S10+",
        6L, "SAMSUNG", 1440, 3040));

    linkedList.add(new Model(93L, "snapmod/model/samsung_s10_e.png", "S10e", 6L,
        "SAMSUNG", 1080, 2280));

    linkedList.add(new Model(94L, "snapmod/model/meizu_note_9.png", "Note 9", 5L,
        "MEIZU", 1080, 2244));

    linkedList.add(new Model(95L, "snapmod/model/motorola_g6.png", "G6", 15L,
        "Motorola", 1080, 2160));

    linkedList.add(new Model(96L, "snapmod/model/huawei_p30.png", "P30", 13L,
        "Huawei", 1080, 2340));

    linkedList.add(new Model(97L, "snapmod/model/huawei_p30_pro.png", "P30 Pro",
        13L, "Huawei", 1080, 2340));

    // Its 1644 by 3840 pair equals the last pair of frames 199 to 202.
    linkedList.add(new Model(98L, "snapmod/model/sony_xperia_1.png", "Xperia 1", 8L,
        "SONY", 1644, 3840));

    linkedList.add(new Model(99L, "snapmod/model/oppo_reno.png", "Reno", 4L,
        "OPPO", 1080, 2340));

    linkedList.add(new Model(100L, "snapmod/model/lenovo_z6_pro.png", "Z6 Pro",
        16L, "Lenovo", 1080, 2340));

    linkedList.add(new Model(101L, "snapmod/model/meizu_16s.png", "16s", 5L,
        "MEIZU", 1080, 2232));

    linkedList.add(new Model(102L, "snapmod/model/oneplus_7_pro.png", "7 Pro",
        9L, "OnePlus", 1440, 3120));

    linkedList.add(new Model(103L, "snapmod/model/redmi_k20.png", "Redmi K20",
        2L, "XiaoMi", 1080, 2340));

    linkedList.add(new Model(104L, "snapmod/model/motolora_one_vision.png",
        "One Vision (P50)", 15L, "Motorola", 1080, 2520));

    linkedList.add(new Model(105L, "snapmod/model/motorola_z4.png", "Z4", 15L,
        "Motorola", 1080, 2340));

    linkedList.add(new Model(106L, "snapmod/model/oneplus_7.png", "7", 9L,
        "OnePlus", 1080, 2340));

    linkedList.add(new Model(107L, "snapmod/model/samsung_note_10.png", "Note 10",
        6L, "SAMSUNG", 1080, 2280));

    // Realme uses 19L, the highest brand number in the list.
    linkedList.add(new Model(108L, "snapmod/model/realme_x.png", "X", 19L,
        "Realme", 1080, 2340));

    linkedList.add(new Model(109L, "snapmod/model/oppo_k3.png", "K3", 4L, "OPPO",
        1080, 2340));

    // One of the few entries whose first value is not 720, 800, 1080, 1125, 1152, 1312, 1440, 1644
    // or 2160.
    linkedList.add(new Model(110L, "snapmod/model/huawei_mate_30_pro.png",
        "Mate 30 Pro", 13L, "Huawei", 1176, 2400));

    linkedList.add(new Model(111L, "snapmod/model/huawei_mate_30.png", "Mate 30",
        13L, "Huawei", 1080, 2340));

    linkedList.add(new Model(112L, "snapmod/model/sony_xperia_5.png", "Xperia 5",
        8L, "SONY", 1080, 2520));

    linkedList.add(new Model(113L, "snapmod/model/oneplus_7t_pro.png", "7T Pro",
        9L, "OnePlus", 1440, 3120));

    linkedList.add(new Model(114L, "snapmod/model/oneplus_7t.png", "7T", 9L,
        "OnePlus", 1080, 2400));

    linkedList.add(new Model(115L, "snapmod/model/meizu_16sp.png", "16s Pro",
        5L, "MEIZU", 1080, 2232));

    linkedList.add(new Model(116L, "snapmod/model/smartisan_pro2s.png",
        "Pro 2S", 10L, "Smartisan", 1080, 2160));

    linkedList.add(new Model(117L, "snapmod/model/google_pixel_4.png", "Pixel 4",
        1L, "Google", 1080, 2280));

    linkedList.add(new Model(118L, "snapmod/model/google_pixel_4_xl.png",
        "Pixel 4 XL", 1L, "Google", 1440, 3040));

    linkedList.add(new Model(119L, "snapmod/model/oneplus_8.png", "8", 9L,
        "OnePlus", 1080, 2400));

    // Highest model id; frame 253 references it. A new model should take a higher id, and its
    // frames should carry that id as their trailing long.
    linkedList.add(new Model(120L, "snapmod/model/oneplus_8_pro.png", "8 Pro",
        9L, "OnePlus", 1440, 3168));

    // Returned without copying; the list and its models belong to the caller.
    return linkedList;
  }
}
