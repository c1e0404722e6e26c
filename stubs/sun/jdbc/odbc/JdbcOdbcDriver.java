// Stand-in for the JDBC-ODBC bridge sun.jdbc.odbc.JdbcOdbcDriver, which Java no longer ships.
// It accepts "jdbc:odbc:<DSN>" in any case and hands the connection on to the JDBC URL that the
// system property odbc.<DSN>.url names (an H2 database, for instance). User and password come
// from odbc.<DSN>.user and odbc.<DSN>.password when they are set, else those the program passed.
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver
{
   private static final String PREFIX = "jdbc:odbc:";

   static
   {
      try
      {
         DriverManager.registerDriver(new JdbcOdbcDriver());
      }
      catch (SQLException e)
      {
         throw new ExceptionInInitializerError(e);
      }
   }

   public boolean acceptsURL(String url)
   {
      return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
   }

   public Connection connect(String url, Properties info) throws SQLException
   {
      if (!acceptsURL(url))
         return null;
      String dsn = url.substring(PREFIX.length());
      String target = System.getProperty("odbc." + dsn + ".url");
      if (target == null)
         throw new SQLException("No data source: set odbc." + dsn + ".url to a JDBC URL");
      String user = System.getProperty("odbc." + dsn + ".user", info.getProperty("user", ""));
      String password = System.getProperty("odbc." + dsn + ".password", info.getProperty("password", ""));
      return DriverManager.getConnection(target, user, password);
   }

   public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
   {
      return new DriverPropertyInfo[0];
   }

   public int getMajorVersion()
   {
      return 1;
   }

   public int getMinorVersion()
   {
      return 0;
   }

   public boolean jdbcCompliant()
   {
      return false;
   }

   public Logger getParentLogger() throws SQLFeatureNotSupportedException
   {
      throw new SQLFeatureNotSupportedException();
   }
}
