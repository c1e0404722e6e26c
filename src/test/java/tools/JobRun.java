package tools;

import java.io.File;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.RunScript;

/** Starts a program's main in a child JVM, as a user does, on an H2 database built from the shipped schema. */
public class JobRun
{
   public final int exit;
   public final String output;

   private JobRun(int exit, String output)
   {
      this.exit = exit;
      this.output = output;
   }

   /** Creates the database in dir from schema.sql and the given rows; returns its JDBC URL. */
   public static String database(File dir, String rows) throws Exception
   {
      String url = "jdbc:h2:" + new File(dir, "meta").getAbsolutePath() + ";MODE=PostgreSQL";
      try (Connection c = DriverManager.getConnection(url, "sa", ""))
      {
         RunScript.execute(c, new InputStreamReader(JobRun.class.getResourceAsStream("/schema.sql"), StandardCharsets.UTF_8));
         RunScript.execute(c, new StringReader(rows));
      }
      return url;
   }

   /** Runs main with args in dir; each DSN in dsns points at url. */
   public static JobRun run(File dir, String url, String[] dsns, String main, String... args) throws Exception
   {
      List<String> cmd = new ArrayList<>();
      cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
      cmd.add("-cp");
      cmd.add(System.getProperty("java.class.path"));
      for (String dsn : dsns)
      {
         cmd.add("-Dodbc." + dsn + ".url=" + url);
         cmd.add("-Dodbc." + dsn + ".user=sa");
         cmd.add("-Dodbc." + dsn + ".password=");
      }
      cmd.add(main);
      for (String a : args)
         cmd.add(a);
      Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
      p.getOutputStream().close();
      String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
      return new JobRun(p.waitFor(), out);
   }

   /** The text of a file under dir. */
   public static String read(File dir, String path) throws Exception
   {
      return new String(Files.readAllBytes(new File(dir, path).toPath()), StandardCharsets.ISO_8859_1);
   }
}
