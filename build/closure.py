#!/usr/bin/env python3
"""Developer tool: finds the files that do not compile yet and writes them into pom.xml's excludes.

Compiles every source of the app (src/main/java and stubs/, not stubs/server) with no source path,
drops each file that has an error and compiles again, until what is left compiles; what is left is
closed (no kept file names a dropped one). The first round's javac errors go to
target/closure-first.log; --write puts the dropped files into pom.xml's excludes and README.md's list.
Run `mvn -q generate-sources` first.
Usage: python3 build/closure.py [--write]
"""
import os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
tmp = tempfile.mkdtemp()
pom = open('pom.xml').read()


def classpath(pom_dir, scope):
    out = os.path.join(tmp, 'cp.txt')
    subprocess.run(['mvn', '-q', '-B', '-f', pom_dir, 'dependency:build-classpath', '-Dmdep.includeScope=' + scope,
                    '-Dmdep.outputFile=' + out], check=True)
    return open(out).read().strip()


proc_pom = os.path.join(tmp, 'proc')
os.makedirs(proc_pom)
paths = re.search(r'<annotationProcessorPaths>(.*?)</annotationProcessorPaths>', pom, re.S).group(1)
deps = re.sub(r'<(/?)path>', r'<\1dependency>', paths)
open(os.path.join(proc_pom, 'pom.xml'), 'w').write(
    '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
    '<artifactId>proc</artifactId><version>1</version><dependencies>%s</dependencies></project>' % deps)
cp = classpath('pom.xml', 'compile') + ':' + os.path.join(root, 'target/classes')
proc = classpath(proc_pom, 'runtime')


def sources(d):
    return [os.path.join(p, f) for p, _, fs in os.walk(d) for f in fs if f.endswith('.java')]


app = [f for f in sources('src/main/java') + sources('stubs') if not f.startswith('stubs/server/')]
generated = sources('target/generated-sources/r')
keep = set(app)
while True:
    listing = os.path.join(tmp, 'sources.txt')
    open(listing, 'w').write('\n'.join(sorted(keep) + generated))
    subprocess.run(['rm', '-rf', tmp + '/out', tmp + '/gen'])
    r = subprocess.run(['javac', '-d', tmp + '/out', '-s', tmp + '/gen', '-cp', cp, '-processorpath', proc,
                        '-sourcepath', '', '-implicit:none', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW',
                        '-nowarn', '-encoding', 'UTF-8', '--release', '17', '@' + listing],
                       capture_output=True, text=True)
    log = r.stdout + r.stderr
    if len(keep) == len(app):
        open(os.path.join(root, 'target/closure-first.log'), 'w').write(log)
    bad = {m.group(1)[len(root) + 1:] if m.group(1).startswith(root) else m.group(1)
           for m in re.finditer(r'^(\S+\.java):\d+: error:', log, re.M)} & keep
    print('%d files, %d with errors' % (len(keep), len(bad)), flush=True)
    if not bad:
        if r.returncode:
            sys.exit(log[-3000:])
        break
    keep -= bad
excluded = sorted(set(app) - keep)
print('%d compile, %d excluded' % (len(keep), len(excluded)))
if '--write' in sys.argv:
    lines = ''.join('            <exclude>%s</exclude>\n' % re.sub(r'^(src/main/java|stubs)/', '', f) for f in excluded)
    pom = re.sub(r'(<!--EXCLUDES-->\n).*?(\s*</excludes>)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2),
                 pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
    # README.md's list of left-out files by folder follows the excludes list
    import collections
    folders = collections.Counter(re.sub(r'^(src/main/java|stubs)/', '', f).rsplit('/', 1)[0] for f in excluded)
    readme = open('README.md').read()
    head, mark, rest = readme.partition('By folder, at this stage:\n')
    section = re.search(r'\n## ', rest)
    tail = rest[section.start():] if section else ''
    body = ''.join('- `%s/`: %d\n' % item for item in sorted(folders.items()))
    open('README.md', 'w').write(head + mark + '\n%d files in all. Each names a class, member or resource that is still '
                                 'missing.\n\n' % len(excluded) + body + tail)
