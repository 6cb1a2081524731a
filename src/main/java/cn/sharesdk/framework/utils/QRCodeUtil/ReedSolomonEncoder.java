/*
 * Appends Reed-Solomon error-correction codewords in place to a block of data codewords. Generator
 * polynomials are built on demand over the given field and cached by degree, so each degree is
 * computed once per encoder.
 */
package cn.sharesdk.framework.utils.QRCodeUtil;

import java.util.ArrayList;
import java.util.List;

public final class ReedSolomonEncoder {

  private final GenericGF field;
  private final List<GenericGFPoly> generators;

  public ReedSolomonEncoder(GenericGF field) {
    this.field = field;
    this.generators = new ArrayList<GenericGFPoly>();
    // Seeds the cache with the constant 1 so index 0 exists and the loop below has a product to
    // extend.
    this.generators.add(new GenericGFPoly(field, new int[]{1}));
  }

  private GenericGFPoly getGenerator(int degree) {
    if (degree >= generators.size()) {
      GenericGFPoly lastGenerator = generators.get(generators.size() - 1);
      // Extends the product one linear factor at a time, so the degree-d generator is the product
      // of x + exp(i + generatorBase) for i from 0 to d-1.
      for (int d = generators.size(); d <= degree; d++) {
        GenericGFPoly nextGenerator = lastGenerator.multiply(
            new GenericGFPoly(field, new int[]{1, field.exp(d - 1 + field.getGeneratorBase())}));
        generators.add(nextGenerator);
        lastGenerator = nextGenerator;
      }
    }
    return generators.get(degree);
  }

  public void encode(int[] toEncode, int ecBytes) {
    if (ecBytes == 0) {
      throw new IllegalArgumentException("No error correction bytes");
    }
    // toEncode holds the data followed by ecBytes parity slots; a length of 26 with ecBytes 10
    // leaves 16 data codewords.
    int dataBytes = toEncode.length - ecBytes;
    if (dataBytes <= 0) {
      throw new IllegalArgumentException("No data bytes provided");
    }
    GenericGFPoly generator = getGenerator(ecBytes);
    int[] infoCoefficients = new int[dataBytes];
    System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
    GenericGFPoly info = new GenericGFPoly(field, infoCoefficients);
    // Shifting by ecBytes makes room for the remainder, which becomes the parity.
    info = info.multiplyByMonomial(ecBytes, 1);
    GenericGFPoly remainder = info.divide(generator)[1]; 
    int[] coefficients = remainder.getCoefficients();
    // When the remainder has fewer than ecBytes coefficients, zeros fill the gap first. With
    // ecBytes 10 and 8 coefficients, two zeros are written so the parity stays right-aligned.
    int numZeroCoefficients = ecBytes - coefficients.length;
    for (int i = 0; i < numZeroCoefficients; i++) {
      toEncode[dataBytes + i] = 0;
    }
    System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.length);
  }

}
