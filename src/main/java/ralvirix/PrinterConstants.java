/*
 * Holds package-wide integer codes for states, modes, kinds, phases and orientations, along with a
 * points-per-inch factor and three long seed values.
 */
package ralvirix;

class PrinterConstants {
  static final int STATE_ON = 1;
  static final int STATE_OFF = 0;
  /**
   * STATE_NONE equals STATE_OFF, and PHASE_NONE equals PHASE_UNSET, so a comparison cannot tell
   * either pair apart.
   */
  static final int STATE_NONE = 0;
  static final int STATE_ACTIVE = 1;
  static final int STATE_PENDING = 2;
  static final int MODE_DEFAULT = 0;
  static final int MODE_FIRST = 1;
  static final int MODE_SECOND = 2;
  static final int KIND_DEFAULT = 0;
  static final int KIND_FIRST = 1;
  static final int KIND_SECOND = 2;
  static final int PHASE_START = 0;
  static final int PHASE_NONE = -1;
  static final int PHASE_ALT = 1;
  static final int PHASE_UNSET = -1;
  static final int PHASE_ACTIVE = 1;
  static final int ORIENT_DEFAULT = 0;
  static final int ORIENT_FIRST = 1;
  static final int ORIENT_SECOND = 2;
  static final int ORIENT_UNSET = -1;
  /**
   * Java2D measures in 72 points per inch, so half an inch is 36 points.
   */
  static final int POINTS_PER_INCH = 72;
  static final long SEED_LOW = 2943723732452240L;
  static final long SEED_HIGH = 4372065782707694171L;
  static final long SEED_MID = 2638543019135603L;
}
