// Stands in for ShareSDK's repackaged copy of ZXing's com.google.zxing.common.reedsolomon.GenericGFPoly
// (package-private in ZXing, so ReedSolomonEncoder beside it cannot use the served class).
package cn.sharesdk.framework.utils.QRCodeUtil;

/**
 * A polynomial over a GenericGF, coefficients from the highest degree down to the constant.
 */
final class GenericGFPoly {

  private final GenericGF field;
  private final int[] coefficients;

  GenericGFPoly(GenericGF field, int[] coefficients) {
    if (coefficients.length == 0) {
      throw new IllegalArgumentException();
    }
    this.field = field;
    int coefficientsLength = coefficients.length;
    if (coefficientsLength > 1 && coefficients[0] == 0) {
      // Leading zeros are dropped; all zeros leaves the single constant 0.
      int firstNonZero = 1;
      while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
        firstNonZero++;
      }
      if (firstNonZero == coefficientsLength) {
        this.coefficients = new int[]{0};
      } else {
        this.coefficients = new int[coefficientsLength - firstNonZero];
        System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
      }
    } else {
      this.coefficients = coefficients;
    }
  }

  int[] getCoefficients() {
    return coefficients;
  }

  int getDegree() {
    return coefficients.length - 1;
  }

  boolean isZero() {
    return coefficients[0] == 0;
  }

  int getCoefficient(int degree) {
    return coefficients[coefficients.length - 1 - degree];
  }

  /**
   * This stub adds polynomials from different fields without any check, unlike ZXing, which throws
   * IllegalArgumentException when the two fields differ.
   */
  GenericGFPoly addOrSubtract(GenericGFPoly other) {
    if (isZero()) {
      return other;
    }
    if (other.isZero()) {
      return this;
    }
    int[] smallerCoefficients = this.coefficients;
    int[] largerCoefficients = other.coefficients;
    if (smallerCoefficients.length > largerCoefficients.length) {
      int[] temp = smallerCoefficients;
      smallerCoefficients = largerCoefficients;
      largerCoefficients = temp;
    }
    int[] sumDiff = new int[largerCoefficients.length];
    int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
    System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
    for (int i = lengthDiff; i < largerCoefficients.length; i++) {
      sumDiff[i] = GenericGF.addOrSubtract(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
    }
    return new GenericGFPoly(field, sumDiff);
  }

  /**
   * Here too a polynomial over another field is accepted in this stub, where ZXing throws
   * IllegalArgumentException.
   */
  GenericGFPoly multiply(GenericGFPoly other) {
    if (isZero() || other.isZero()) {
      return field.getZero();
    }
    int[] aCoefficients = this.coefficients;
    int[] bCoefficients = other.coefficients;
    int[] product = new int[aCoefficients.length + bCoefficients.length - 1];
    for (int i = 0; i < aCoefficients.length; i++) {
      int aCoeff = aCoefficients[i];
      for (int j = 0; j < bCoefficients.length; j++) {
        product[i + j] = GenericGF.addOrSubtract(product[i + j], field.multiply(aCoeff, bCoefficients[j]));
      }
    }
    return new GenericGFPoly(field, product);
  }

  GenericGFPoly multiplyByMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return field.getZero();
    }
    int size = coefficients.length;
    int[] product = new int[size + degree];
    for (int i = 0; i < size; i++) {
      product[i] = field.multiply(coefficients[i], coefficient);
    }
    return new GenericGFPoly(field, product);
  }

  /**
   * Returns {quotient, remainder}.
   */
  GenericGFPoly[] divide(GenericGFPoly other) {
    // The divisor's field is not compared in this stub either, unlike ZXing, which rejects a
    // divisor from another field with IllegalArgumentException.
    if (other.isZero()) {
      throw new IllegalArgumentException("Divide by 0");
    }
    GenericGFPoly quotient = field.getZero();
    GenericGFPoly remainder = this;
    int denominatorLeadingTerm = other.getCoefficient(other.getDegree());
    int inverseDenominatorLeadingTerm = field.inverse(denominatorLeadingTerm);
    while (remainder.getDegree() >= other.getDegree() && !remainder.isZero()) {
      int degreeDifference = remainder.getDegree() - other.getDegree();
      int scale = field.multiply(remainder.getCoefficient(remainder.getDegree()), inverseDenominatorLeadingTerm);
      GenericGFPoly term = other.multiplyByMonomial(degreeDifference, scale);
      GenericGFPoly iterationQuotient = field.buildMonomial(degreeDifference, scale);
      quotient = quotient.addOrSubtract(iterationQuotient);
      remainder = remainder.addOrSubtract(term);
    }
    return new GenericGFPoly[]{quotient, remainder};
  }
}
