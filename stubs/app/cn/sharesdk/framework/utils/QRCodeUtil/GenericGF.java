// Stands in for ShareSDK's repackaged copy of ZXing's com.google.zxing.common.reedsolomon.GenericGF
// (ZXing keeps exp() package-private, so ReedSolomonEncoder beside it cannot use the served class).
package cn.sharesdk.framework.utils.QRCodeUtil;

/**
 * A Galois field GF(size) built from a primitive polynomial, with exp/log tables.
 */
public final class GenericGF {

  private final int[] expTable;
  private final int[] logTable;
  private final int size;
  private final int generatorBase;

  /**
   * @param primitive     the field's primitive polynomial, e.g. 0x011D for the QR code field
   * @param size          the field size, e.g. 256
   * @param generatorBase the factor b in the generator polynomial (x + a^b)(x + a^(b+1))...
   */
  public GenericGF(int primitive, int size, int generatorBase) {
    this.size = size;
    this.generatorBase = generatorBase;
    expTable = new int[size];
    logTable = new int[size];
    int x = 1;
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x <<= 1;
      if (x >= size) {
        x ^= primitive;
        x &= size - 1;
      }
    }
    for (int i = 0; i < size - 1; i++) {
      logTable[expTable[i]] = i;
    }
  }

  static int addOrSubtract(int a, int b) {
    return a ^ b;
  }

  GenericGFPoly getZero() {
    return new GenericGFPoly(this, new int[]{0});
  }

  GenericGFPoly buildMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return getZero();
    }
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;
    return new GenericGFPoly(this, coefficients);
  }

  int exp(int a) {
    return expTable[a];
  }

  int log(int a) {
    if (a == 0) {
      throw new IllegalArgumentException();
    }
    return logTable[a];
  }

  int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    return expTable[size - logTable[a] - 1];
  }

  int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }

  public int getGeneratorBase() {
    return generatorBase;
  }
}
