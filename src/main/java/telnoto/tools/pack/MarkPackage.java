/*
 * Builds two archives by running Ant tasks from plain Java instead of a build file: a jar of the
 * compiled class files and a zip of the Java sources, each read from a fixed workspace directory
 * and written under a fixed output directory. The main method picks which archive to build from
 * its first argument. Each build makes its own Ant Project and binds both the task and its file
 * set to it before execution. The replaceFiles method copies one file to another name within a
 * directory and reports the outcome as a message string.
 */
package telnoto.tools.pack;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.apache.log4j.Logger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.taskdefs.Zip;
import org.apache.tools.ant.types.FileSet;
import org.springframework.util.FileCopyUtils;

/**
 * 手动项目打包
 */
public class MarkPackage {
   private static final Logger log = Logger.getLogger(MarkPackage.class);
   private static final String _SRC_CLASS_PATH = "D:/eclipse3.3/workspace/crms.2.x/bin/";
   private static final String _DEST_JAR_PATH = "D:/";
   private static final String _SRC_JAVA_PATH = "D:/eclipse3.3/workspace/crms.2.x/src/";
   private static final String _DEST_ZIP_PATH = "D:/";
   private static final String _JAR_NAME = "crms-class.jar";
   private static final String _ZIP_NAME = "crms-src.zip";

   /**
    * program entrance
    */
   public static void main(String[] args) {
   	// With no arguments both archives are built; "0" builds only the jar, "1" only the zip, and
   	// any other first argument builds nothing.
   	if (args == null || args.length == 0) {
   		makeJar();
   		makeZip();
		} else {
	   	//producing jar file
	   	if ("0".equals(args[0])) {
	   		makeJar();
			}
	   	//producing zip file
	   	else if ("1".equals(args[0]))
	   		makeZip();
		}
	}

   /**
    * 类文件jar打包
    */
   private static String makeJar() {
   	// Ant tasks and file sets must belong to a Project before they run, so a fresh one is created
   	// for each build and set on both the task and the file set.
   	Project prj = new Project();

   	//打包类对象实例
    Jar jar = new Jar();
    jar.setProject(prj);
    //设置打包文件的实例
    File jarName = new File(_DEST_JAR_PATH + _JAR_NAME);
    jarName.lastModified();
    jar.setDestFile(jarName);
    //类文件集
    FileSet class_fs = new FileSet();
    class_fs.setProject(prj);
    class_fs.setDir(new File(_SRC_CLASS_PATH));
    //设置文件过滤条件
    class_fs.setIncludes("**/*.class");
    //将资源文件集添加到打包对象中
    jar.addFileset(class_fs);
    //开始运行打包程序
    jar.execute();
    jarName.lastModified();
    return "**class file build success**";
}

   /**
    * 源文件zip打包
    */
   private static String makeZip() {
   	Project prj = new Project();

    //打包类对象实例
    Zip zip = new Zip();
    zip.setProject(prj);
    //设置打包文件的实例
    File zipName = new File(_DEST_ZIP_PATH + _ZIP_NAME);
    zipName.lastModified();
    zip.setDestFile(zipName);
    //源文件集
    FileSet java_fs = new FileSet();
    java_fs.setProject(prj);
    java_fs.setDir(new File(_SRC_JAVA_PATH));
    //设置文件过滤条件
    java_fs.setIncludes("**/*.java");
    //将资源文件集添加到打包对象中
    zip.addFileset(java_fs);
    //开始运行打包程序
    zip.execute();
    zipName.lastModified();
    return "**java file build success**";
   }

   /**
    * 生成文件到指定目录
    */
   private static String replaceFiles(String path, String srcfile, String destfile) throws IOException {
       // The checks run in order (directory, then source file, then destination exists or can be
       // created) and the first that fails decides the returned message; I/O errors propagate to
       // the caller.
       if (!(new File(path)).exists()) {
           return new StringBuffer("**[").append(path).append("]目录不存在**").toString();
       } else if (!(new File(path+srcfile)).exists()) {
               return new StringBuffer("**[").append(srcfile).append("]源文件不存在**").toString();
       } else if ((new File(path+destfile)).exists() || (new File(path+destfile)).createNewFile()) {
           //创建读取文件流
           Reader fr = new FileReader(path+srcfile);
           //创建输出文件流
           Writer fw = new FileWriter(path+destfile);
           // FileWriter truncates the destination, so existing content is replaced; Spring's copy
           // closes both streams when it finishes.
           FileCopyUtils.copy(fr, fw);
           return new StringBuffer("**").append(path).append(":").append(srcfile).append("----").append(">").append(destfile).append(" 成功**").toString();
       } else {
           // Reached only when the destination did not exist and createNewFile returned false.
           return new StringBuffer("**").append(path).append(":").append(srcfile).append("----").append(">").append(destfile).append(" 失败**").toString();
       }
   }
}
