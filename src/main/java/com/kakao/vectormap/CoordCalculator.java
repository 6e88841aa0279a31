/*
 * Converts points among three coordinate systems selected by MapCoordType: latitude/longitude, WTM
 * and WCONG. GPToTM and TMToGP are the general forward and inverse projection series, taking the
 * ellipsoid, false offsets, scale factor and origin as parameters. The private convert helpers
 * call them with one fixed parameter set, the values of AW, FW, X0, Y0, OKKTM, BASE_TM_LAT and
 * BASE_TM_LON written as literals, and swap the axes. WTM and WCONG differ only by a factor of
 * 2.5. The package-private entry points toWCONG, toWGS and toWTM dispatch on the source type, and
 * the class holds no state beyond its constants.
 */
package com.kakao.vectormap;

final class CoordCalculator {
   static final double AB = 6377397.155D;
   /**
    * Same values as the semi-major axis and flattening literals that the private convert helpers
    * pass to GPToTM and TMToGP.
    */
   static final double AW = 6378137.0D;
   static final double BASE_TM_LAT = 38.0D;
   static final double BASE_TM_LON = 127.0D;
   static final double FB = 0.003342773179D;
   static final double FW = 0.003352810664D;
   static final double OKGTM = 0.9999D;
   static final double OKKTM = 1.0D;
   static final double OKUTM = 0.9996D;
   static final double TKAPPA = -1.63D;
   static final double TMODE = 1.0D;
   static final double TOMEGA = 1.16D;
   static final double TPHI = -2.31D;
   static final double TS = -6.43D;
   static final double TX = 115.8D;
   static final double TY = -474.99D;
   static final double TZ = -674.11D;
   static final double Ux0 = 0.0D;
   static final double Uy0 = 500000.0D;
   static final double X0 = 500000.0D;
   static final double X1 = 600000.0D;
   static final double Y0 = 200000.0D;
   static final double Y1 = 400000.0D;

   /**
    * Forward projection from latitude and longitude in degrees. x is the scaled meridian arc from
    * baseTMLat to gpLat plus even powers of the longitude offset and baseE. y is baseN plus odd
    * powers of that offset. At the origin itself (gpLat = baseTMLat, gpLon = baseTMLon), l is 0
    * and s equals sp, so x = baseE and y = baseN; with the helpers' values that gives x = 500000
    * and y = 200000.
    */
   static Coordinate GPToTM(double gpLat, double gpLon, double semiMajor, double flattening, double baseE, double baseN, double scaleFactor, double baseTMLat, double baseTMLon) {
      // The input only seeds the object; both fields are overwritten before it is returned.
      Coordinate result = new Coordinate(gpLat, gpLon);
      double radGPLat = Math.PI / 180.0D * gpLat;
      double radGPLon = Math.PI / 180.0D * gpLon;
      double radBaseTMLat = Math.PI / 180.0D * baseTMLat;
      double radBaseTMLon = Math.PI / 180.0D * baseTMLon;
      // accepts either the flattening or its inverse
      double inverseFlattening = 1.0D / (flattening > 1.0D ? 1.0D / flattening : flattening);
      // Semi-minor axis b = a(1 - f), written in terms of the inverse flattening.
      double semiMinor = (inverseFlattening - 1.0D) * semiMajor / inverseFlattening;
      // eEta2 is (a² - b²)/a², the first eccentricity squared; eEps2 is (a² - b²)/b², the second,
      // which later scales eta2.
      double eEta2 = (Math.pow(semiMajor, 2.0D) - Math.pow(semiMinor, 2.0D)) / Math.pow(semiMajor, 2.0D);
      double eEps2 = (Math.pow(semiMajor, 2.0D) - Math.pow(semiMinor, 2.0D)) / Math.pow(semiMinor, 2.0D);
      // nn = (a - b)/(a + b). s0..s8 are the coefficients of the meridian arc length as a series
      // in nn truncated at nn^5, so arc(φ) = s0·φ - s2·sin2φ + s4·sin4φ - s6·sin6φ + s8·sin8φ.
      double nn = (semiMajor - semiMinor) / (semiMinor + semiMajor);
      double s0 = (1.0D - nn + (Math.pow(nn, 2.0D) - Math.pow(nn, 3.0D)) * 5.0D / 4.0D + (Math.pow(nn, 4.0D) - Math.pow(nn, 5.0D)) * 81.0D / 64.0D) * semiMajor;
      double s2 = semiMajor * 3.0D * (nn - Math.pow(nn, 2.0D) + (Math.pow(nn, 3.0D) - Math.pow(nn, 4.0D)) * 7.0D / 8.0D + Math.pow(nn, 5.0D) * 55.0D / 64.0D) / 2.0D;
      double s4 = 15.0D * semiMajor * (Math.pow(nn, 2.0D) - Math.pow(nn, 3.0D) + (Math.pow(nn, 4.0D) - Math.pow(nn, 5.0D)) * 3.0D / 4.0D) / 16.0D;
      double s6 = 35.0D * semiMajor * (Math.pow(nn, 3.0D) - Math.pow(nn, 4.0D) + Math.pow(nn, 5.0D) * 11.0D / 16.0D) / 48.0D;
      double s8 = 315.0D * semiMajor * (Math.pow(nn, 4.0D) - Math.pow(nn, 5.0D)) / 512.0D;
      // Longitude offset from the origin meridian in radians; odd powers of it feed y and even
      // powers feed x.
      double l = radGPLon - radBaseTMLon;
      // Scaled arc to the origin latitude; subtracting it from s makes x relative to baseTMLat.
      double sp = (s0 * radBaseTMLat - Math.sin(radBaseTMLat * 2.0D) * s2 + Math.sin(radBaseTMLat * 4.0D) * s4 - Math.sin(radBaseTMLat * 6.0D) * s6 + Math.sin(radBaseTMLat * 8.0D) * s8) * scaleFactor;
      double sb = Math.sin(radGPLat);
      double cb = Math.cos(radGPLat);
      double tb = sb / cb;
      double eta2 = eEps2 * Math.pow(cb, 2.0D);
      // rn = a / sqrt(1 - e² sin²φ), the radius of curvature in the prime vertical at gpLat.
      double rn = semiMajor / Math.sqrt(1.0D - eEta2 * Math.pow(Math.sin(radGPLat), 2.0D));
      double s = (s0 * radGPLat - s2 * Math.sin(radGPLat * 2.0D) + Math.sin(radGPLat * 4.0D) * s4 - s6 * Math.sin(radGPLat * 6.0D) + s8 * Math.sin(radGPLat * 8.0D)) * scaleFactor;
      // n = rn·sinφ belongs to the x coefficients only. a4, a6 and a8 are reassigned below for y,
      // so x must be computed before that reassignment.
      double n = sb * rn;
      double a4 = Math.pow(cb, 3.0D) * n * scaleFactor * (5.0D - Math.pow(tb, 2.0D) + 9.0D * eta2 + Math.pow(eta2, 2.0D) * 4.0D) / 24.0D;
      double a6 = Math.pow(cb, 5.0D) * n * scaleFactor * (61.0D - Math.pow(tb, 2.0D) * 58.0D + Math.pow(tb, 4.0D) + 270.0D * eta2 - Math.pow(tb, 2.0D) * 330.0D * eta2 + Math.pow(eta2, 2.0D) * 445.0D + Math.pow(eta2, 3.0D) * 324.0D - Math.pow(tb, 2.0D) * 680.0D * Math.pow(eta2, 2.0D) + Math.pow(eta2, 4.0D) * 88.0D - Math.pow(tb, 2.0D) * 600.0D * Math.pow(eta2, 3.0D) - Math.pow(tb, 2.0D) * 192.0D * Math.pow(eta2, 4.0D)) / 720.0D;
      double a8 = n * Math.pow(cb, 7.0D) * scaleFactor * (1385.0D - Math.pow(tb, 2.0D) * 3111.0D + Math.pow(tb, 4.0D) * 543.0D - Math.pow(tb, 6.0D)) / 40320.0D;
      result.x = s + Math.pow(l, 2.0D) * (n * cb * scaleFactor / 2.0D) + Math.pow(l, 4.0D) * a4 + Math.pow(l, 6.0D) * a6 + Math.pow(l, 8.0D) * a8 - sp + baseE;
      // From here a4..a8 hold the y-series coefficients, built on rn·cosφ instead of rn·sinφ.
      a4 = Math.pow(cb, 3.0D) * rn * scaleFactor * (1.0D - Math.pow(tb, 2.0D) + eta2) / 6.0D;
      a6 = Math.pow(cb, 5.0D) * rn * scaleFactor * (5.0D - Math.pow(tb, 2.0D) * 18.0D + Math.pow(tb, 4.0D) + 14.0D * eta2 - Math.pow(tb, 2.0D) * 58.0D * eta2 + Math.pow(eta2, 2.0D) * 13.0D + Math.pow(eta2, 3.0D) * 4.0D - Math.pow(tb, 2.0D) * 64.0D * Math.pow(eta2, 2.0D) - Math.pow(tb, 2.0D) * 25.0D * Math.pow(eta2, 3.0D)) / 120.0D;
      a8 = rn * Math.pow(cb, 7.0D) * scaleFactor * (61.0D - Math.pow(tb, 2.0D) * 479.0D + Math.pow(tb, 4.0D) * 179.0D - Math.pow(tb, 6.0D)) / 5040.0D;
      result.y = baseN + rn * cb * scaleFactor * l + Math.pow(l, 3.0D) * a4 + Math.pow(l, 5.0D) * a6 + Math.pow(l, 7.0D) * a8;
      return result;
   }

   /**
    * Inverse projection. tmX is the meridian-direction coordinate and tmY the offset coordinate,
    * in the layout GPToTM returns. result.x receives latitude and result.y longitude, both in
    * degrees.
    */
   static Coordinate TMToGP(double tmX, double tmY, double semiMajor, double flattening, double baseE, double baseN, double scaleFactor, double baseTMLat, double baseTMLon) {
      Coordinate result = new Coordinate(tmX, tmY);
      double radBaseTMLat = Math.PI / 180.0D * baseTMLat;
      double radBaseTMLon = Math.PI / 180.0D * baseTMLon;
      // accepts either the flattening or its inverse
      double inverseFlattening = 1.0D / (flattening > 1.0D ? 1.0D / flattening : flattening);
      double semiMinor = (inverseFlattening - 1.0D) * semiMajor / inverseFlattening;
      double eEta2 = (Math.pow(semiMajor, 2.0D) - Math.pow(semiMinor, 2.0D)) / Math.pow(semiMajor, 2.0D);
      double eEps2 = (Math.pow(semiMajor, 2.0D) - Math.pow(semiMinor, 2.0D)) / Math.pow(semiMinor, 2.0D);
      double nn = (semiMajor - semiMinor) / (semiMinor + semiMajor);
      double s0 = (1.0D - nn + (Math.pow(nn, 2.0D) - Math.pow(nn, 3.0D)) * 5.0D / 4.0D + (Math.pow(nn, 4.0D) - Math.pow(nn, 5.0D)) * 81.0D / 64.0D) * semiMajor;
      double s2 = semiMajor * 3.0D * (nn - Math.pow(nn, 2.0D) + (Math.pow(nn, 3.0D) - Math.pow(nn, 4.0D)) * 7.0D / 8.0D + Math.pow(nn, 5.0D) * 55.0D / 64.0D) / 2.0D;
      double s4 = 15.0D * semiMajor * (Math.pow(nn, 2.0D) - Math.pow(nn, 3.0D) + (Math.pow(nn, 4.0D) - Math.pow(nn, 5.0D)) * 3.0D / 4.0D) / 16.0D;
      double s6 = semiMajor * 35.0D * (Math.pow(nn, 3.0D) - Math.pow(nn, 4.0D) + Math.pow(nn, 5.0D) * 11.0D / 16.0D) / 48.0D;
      double s8 = 315.0D * semiMajor * (Math.pow(nn, 4.0D) - Math.pow(nn, 5.0D)) / 512.0D;
      // Unscaled arc of the footpoint: tmX minus baseE plus the scaled arc to the origin, divided
      // by the scale factor. With the helpers' values and tmX = 500000, this is exactly the arc to
      // 38°.
      double m0 = (tmX + (s0 * radBaseTMLat - Math.sin(radBaseTMLat * 2.0D) * s2 + Math.sin(radBaseTMLat * 4.0D) * s4 - Math.sin(radBaseTMLat * 6.0D) * s6 + Math.sin(radBaseTMLat * 8.0D) * s8) * scaleFactor - baseE) / scaleFactor;
      // a(1 - e²); divided by (1 - e² sin²φ)^(3/2) it gives the meridian radius of curvature, the
      // derivative of the arc.
      double meridianRadius = (1.0D - eEta2) * semiMajor;
      // sin(0) is 0, so the first guess is simply m0 / (a(1 - e²)) radians.
      double tmb = m0 / (meridianRadius / Math.pow(Math.sqrt(1.0D - Math.pow(Math.sin(0.0D), 2.0D) * eEta2), 3.0D));

      // refine the footpoint latitude iteratively
      for(int i = 1; i <= 5; ++i) {
         // Each pass adds (target arc - arc at tmb) divided by the meridian radius at tmb, a
         // Newton step. The count is fixed at five with no tolerance test.
         tmb += (m0 - (s0 * tmb - Math.sin(tmb * 2.0D) * s2 + Math.sin(tmb * 4.0D) * s4 - Math.sin(tmb * 6.0D) * s6 + Math.sin(tmb * 8.0D) * s8)) / (meridianRadius / Math.pow(Math.sqrt(1.0D - Math.pow(Math.sin(tmb), 2.0D) * eEta2), 3.0D));
      }

      // primeRadius holds the meridian radius a(1 - e²)/(1 - e² sin²φ)^(3/2) and m the
      // prime-vertical radius a/sqrt(1 - e² sin²φ), both taken at the footpoint latitude tmb.
      double primeRadius = meridianRadius / Math.pow(Math.sqrt(1.0D - Math.pow(Math.sin(tmb), 2.0D) * eEta2), 3.0D);
      double m = semiMajor / Math.sqrt(1.0D - eEta2 * Math.pow(Math.sin(tmb), 2.0D));
      double sb = Math.sin(tmb);
      double cb = Math.cos(tmb);
      double tb = sb / cb;
      double eta2 = eEps2 * Math.pow(cb, 2.0D);
      // Offset from baseN. Latitude corrections use its even powers and longitude corrections its
      // odd powers, mirroring GPToTM.
      double dx = tmY - baseN;
      double a2 = tb / (primeRadius * 2.0D * m * Math.pow(scaleFactor, 2.0D));
      double a4 = (Math.pow(tb, 2.0D) * 3.0D + 5.0D + eta2 - Math.pow(eta2, 2.0D) * 4.0D - Math.pow(tb, 2.0D) * 9.0D * eta2) * tb / (primeRadius * 24.0D * Math.pow(m, 3.0D) * Math.pow(scaleFactor, 4.0D));
      double a6 = (Math.pow(tb, 2.0D) * 90.0D + 61.0D + 46.0D * eta2 + Math.pow(tb, 4.0D) * 45.0D - Math.pow(tb, 2.0D) * 252.0D * eta2 - Math.pow(eta2, 2.0D) * 3.0D + Math.pow(eta2, 3.0D) * 100.0D - Math.pow(tb, 2.0D) * 66.0D * Math.pow(eta2, 2.0D) - Math.pow(tb, 4.0D) * 90.0D * eta2 + Math.pow(eta2, 4.0D) * 88.0D + Math.pow(tb, 4.0D) * 225.0D * Math.pow(eta2, 2.0D) + Math.pow(tb, 2.0D) * 84.0D * Math.pow(eta2, 3.0D) - Math.pow(tb, 2.0D) * 192.0D * Math.pow(eta2, 4.0D)) * tb / (primeRadius * 720.0D * Math.pow(m, 5.0D) * Math.pow(scaleFactor, 6.0D));
      double a8 = (Math.pow(tb, 2.0D) * 3633.0D + 1385.0D + Math.pow(tb, 4.0D) * 4095.0D + Math.pow(tb, 6.0D) * 1575.0D) * tb / (primeRadius * 40320.0D * Math.pow(m, 7.0D) * Math.pow(scaleFactor, 8.0D));
      double lat = tmb - Math.pow(dx, 2.0D) * a2 + Math.pow(dx, 4.0D) * a4 - Math.pow(dx, 6.0D) * a6 + Math.pow(dx, 8.0D) * a8;
      // a4..a8 are reused for the longitude series, so lat must already be computed.
      a4 = (Math.pow(tb, 2.0D) * 2.0D + 1.0D + eta2) / (Math.pow(m, 3.0D) * 6.0D * cb * Math.pow(scaleFactor, 3.0D));
      a6 = (eta2 * 6.0D + 5.0D + Math.pow(tb, 2.0D) * 28.0D - Math.pow(eta2, 2.0D) * 3.0D + Math.pow(tb, 2.0D) * 8.0D * eta2 + Math.pow(tb, 4.0D) * 24.0D - Math.pow(eta2, 3.0D) * 4.0D + Math.pow(tb, 2.0D) * 4.0D * Math.pow(eta2, 2.0D) + Math.pow(tb, 2.0D) * 24.0D * Math.pow(eta2, 3.0D)) / (Math.pow(m, 5.0D) * 120.0D * cb * Math.pow(scaleFactor, 5.0D));
      a8 = (Math.pow(tb, 2.0D) * 662.0D + 61.0D + Math.pow(tb, 4.0D) * 1320.0D + Math.pow(tb, 6.0D) * 720.0D) / (Math.pow(m, 7.0D) * 5040.0D * cb * Math.pow(scaleFactor, 7.0D));
      double lon = radBaseTMLon + (dx * (1.0D / (m * cb * scaleFactor)) - Math.pow(dx, 3.0D) * a4 + Math.pow(dx, 5.0D) * a6 - Math.pow(dx, 7.0D) * a8);
      // Radians back to degrees; the helpers pass x then y to LatLng.
      result.x = lat / (Math.PI / 180.0D);
      result.y = lon / (Math.PI / 180.0D);
      return result;
   }

   /**
    * WCONG is divided by 2.5 to reach WTM units and swapped: tmY becomes TMToGP's
    * meridian-direction argument. Example: (500000, 1250000) becomes tmX 500000 and tmY 200000, so
    * m0 is the arc to 38° and dx is 0, giving 38° and 127°.
    */
   private static LatLng convertWCongToWGS(double tmX, double tmY) {
      Coordinate newcoord = TMToGP(tmY / 2.5D, tmX / 2.5D, 6378137.0D, 0.003352810664D, 500000.0D, 200000.0D, 1.0D, 38.0D, 127.0D);
      return new LatLng(newcoord.x, newcoord.y);
   }

   /**
    * Multiplies by 0.4 (1/2.5) on both axes, with no rounding.
    */
   private static PlainCoordinate convertWCongToWTM2(double tmX, double tmY) {
      return new PlainCoordinate(tmX * 0.4D, tmY * 0.4D);
   }

   /**
    * Takes (lon, lat), but GPToTM wants (lat, lon). The result is swapped to (y, x), scaled by 2.5
    * and passed through Math.round; 38°, 127° gives (500000, 1250000).
    */
   private static PlainCoordinate convertWGSToWCong(double lon, double lat) {
      Coordinate newcoord = GPToTM(lat, lon, 6378137.0D, 0.003352810664D, 500000.0D, 200000.0D, 1.0D, 38.0D, 127.0D);
      return new PlainCoordinate(Math.round(newcoord.y * 2.5D), Math.round(newcoord.x * 2.5D));
   }

   /**
    * Same projection and axis swap as convertWGSToWCong, without the scaling or rounding; 38°,
    * 127° gives (200000, 500000).
    */
   private static PlainCoordinate convertWGSToWTM(double lon, double lat) {
      Coordinate newcoord = GPToTM(lat, lon, 6378137.0D, 0.003352810664D, 500000.0D, 200000.0D, 1.0D, 38.0D, 127.0D);
      return new PlainCoordinate(newcoord.y, newcoord.x);
   }

   /**
    * The pair is swapped back into TMToGP's order, undoing convertWGSToWTM's swap.
    */
   private static LatLng convertWTMToWGS(double tmX, double tmY) {
      Coordinate newcoord = TMToGP(tmY, tmX, 6378137.0D, 0.003352810664D, 500000.0D, 200000.0D, 1.0D, 38.0D, 127.0D);
      return new LatLng(newcoord.x, newcoord.y);
   }

   /**
    * Unlike convertWGSToWCong, this does not round, so the result can be fractional.
    */
   private static PlainCoordinate convertWTMtoWCong2(double tmX, double tmY) {
      return new PlainCoordinate(tmX * 2.5D, tmY * 2.5D);
   }

   /**
    * For LatLng input, x is latitude and y longitude, hence the swap into convertWGSToWCong's
    * (lon, lat) order. Any other value, null included, matches no branch and throws
    * RuntimeException.
    */
   static PlainCoordinate toWCONG(double x, double y, MapCoordType mapCoordType) {
      if(mapCoordType == MapCoordType.WCONG) {
         return new PlainCoordinate(x, y);
      } else if(mapCoordType == MapCoordType.LatLng) {
         return convertWGSToWCong(y, x);
      } else if(mapCoordType == MapCoordType.WTM) {
         return convertWTMtoWCong2(x, y);
      } else {
         throw new RuntimeException("MapCoordType is invalid.");
      }
   }

   /**
    * LatLng input is wrapped unchanged with x as latitude; WCONG and WTM go through TMToGP. Null
    * or any other type throws RuntimeException.
    */
   static LatLng toWGS(double x, double y, MapCoordType mapCoordType) {
      if(mapCoordType == MapCoordType.LatLng) {
         return new LatLng(x, y);
      } else if(mapCoordType == MapCoordType.WCONG) {
         return convertWCongToWGS(x, y);
      } else if(mapCoordType == MapCoordType.WTM) {
         return convertWTMToWGS(x, y);
      } else {
         throw new RuntimeException("MapCoordType is invalid.");
      }
   }

   /**
    * Identity for WTM, projection for LatLng (x latitude, y longitude), and a factor of 0.4 for
    * WCONG; anything else, null included, throws.
    */
   static PlainCoordinate toWTM(double x, double y, MapCoordType mapCoordType) {
      if(mapCoordType == MapCoordType.WTM) {
         return new PlainCoordinate(x, y);
      } else if(mapCoordType == MapCoordType.LatLng) {
         return convertWGSToWTM(y, x);
      } else if(mapCoordType == MapCoordType.WCONG) {
         return convertWCongToWTM2(x, y);
      } else {
         throw new RuntimeException("MapCoordType is invalid.");
      }
   }
}
